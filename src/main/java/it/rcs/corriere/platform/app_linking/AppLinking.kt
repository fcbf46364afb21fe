/*
 * Resolves Firebase Dynamic Links carried by an incoming intent. getLink opens the resolved link
 * in a view intent after rewriting its scheme. getDynamicLink instead hands the link text, or
 * null, to callers. A lazily created singleton provides one shared instance.
 */
package it.rcs.corriere.platform.app_linking

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class AppLinking {
    fun getLink(context: Context,intent: Intent) {
        // Only successful, non-null link data opens a view intent. Only a leading "https" scheme
        // in the link text is replaced.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent).addOnSuccessListener { pendingDynamicLinkData: PendingDynamicLinkData? ->
                pendingDynamicLinkData?.let { data ->
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("${data.link}".replaceFirst(Regex("^https"),"instdynlinks")) // swaps https for the instdynlinks scheme
                        )
                    )
                }
            }

    }

    /**
     * A missing link still counts as success and passes null to onSuccess; only a failed lookup is
     * logged and reaches onFailure, which receives no error details.
     */
    fun getDynamicLink(intent: Intent, onSuccess: (String?) -> String, onFailure: () -> Unit) {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener { pendingDynamicLinkData: PendingDynamicLinkData? ->
                if (pendingDynamicLinkData != null && pendingDynamicLinkData.link != null) {
                    onSuccess("${pendingDynamicLinkData.link}")
                } else {
                    onSuccess(null)
                }
            }
            .addOnFailureListener {
                Log.e("AppLinks", "Failure: ${it.message}")
                onFailure()
            }
    }


    companion object {
        @Volatile
        private var instance: AppLinking? = null

        fun get(): AppLinking {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second check inside the lock stops two threads from both creating one.
            return instance ?: synchronized(this) {
                if (instance == null) {
                    instance = AppLinking()
                }
                instance!!
            }
        }
    }
}
