/*
 * Sends a subscription signal that names the listener either by numeric user id or by the device's
 * Android id.
 */
package it.rcs.corriere.views.audio.player

import android.content.Context

import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.domain.model.UserSignalRequest

suspend fun AudioPlayerManager.sendSubscriptionSignal(context: Context) {
    val subscriberId =
        SessionData.getUserId(context)
            ?.toLong()
            .let { subId ->
                if (SessionData.isLogged(context)) subId else null
            }
    // Both fields depend on the same login check. So the request never carries both ids: it has
    // the user id when logged in, otherwise the device id.
    val deviceId =
        SessionData.getAndroidId(context)
            .let { adId ->
                if (SessionData.isLogged(context)) null else adId
            }

    val request =
        UserSignalRequest(
            idUser = subscriberId,
            deviceId = deviceId
        )
    sendUserSubscriptionFoundUseCase.invoke(request)
}
