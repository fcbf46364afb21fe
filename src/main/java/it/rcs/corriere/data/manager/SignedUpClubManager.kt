/*
 * Refreshes the stored loyalty club cluster. A signed-out user has it removed. For a signed-in
 * user it is fetched by runa id and then stored, or removed when the reply fails or has no
 * cluster.
 */
package it.rcs.corriere.data.manager

import android.content.Context
import android.util.Log
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.service.ApiUtils
import it.rcs.corriere.utils.PersistentData

/**
 * Keeps the loyalty club cluster of the signed-in user under [PersistentData.SIGNED_UP_CLUB];
 * a signed-out user, or one in no cluster, has none stored.
 */
object SignedUpClubManager {

    private const val TAG = "SignedUpClubManager"

    suspend fun getSignedUpClub(context: Context) {
        if (!SessionData.isLogged(context)) {
            PersistentData.removeParam(context, PersistentData.SIGNED_UP_CLUB)
            return
        }
        try {
            // A null service or a null response returns early and keeps the stored value. So does
            // any exception, which is only logged.
            val response = ApiUtils.getSignedUpClub()?.getSignedUpCLub(SessionData.getRunaId(context)) ?: return
            val cluster = response.body()?.cluster
            // Only a null or empty cluster counts as missing. A blank but non-empty one is stored
            // as is.
            if (response.isSuccessful && !cluster.isNullOrEmpty()) {
                PersistentData.saveParam(context, PersistentData.SIGNED_UP_CLUB, cluster)
            } else {
                PersistentData.removeParam(context, PersistentData.SIGNED_UP_CLUB)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Signed up club not available", e)
        }
    }
}
