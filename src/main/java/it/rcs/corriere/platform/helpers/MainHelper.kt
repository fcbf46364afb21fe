/*
 * Drives Google sign-out and subscription restore for the main screen, reporting each outcome
 * through ActionCallback. For Gmail logins, checkSubscriptions fetches Google entitlements. A
 * non-empty result is restored through InAppManager and ends in onCompleteLogin. An empty result
 * falls back to onCheckSubscription, and a fetch error leads to onManageCookie.
 */
package it.rcs.corriere.platform.helpers

import android.content.Context
import android.util.Log
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.platform.manager.InAppManager
import it.rcs.corriere.platform.utils.GoogleUtils
import it.rcs.corriere.views.home.listener.IMainView
import it.rcs.libraries.inapp.entities.error.InAppError

class MainHelper (val ctx: Context, val view: IMainView, val callback: ActionCallback) {

    /**
     * An empty entitlement string means there is nothing to restore, so the host is asked to check
     * subscriptions instead.
     */
    private val entitlementsCallback = { result: String ->
        if (result.isNotEmpty()) {
            InAppManager
                .get()
                .restoreSwGEntitlements(ctx, result, onCompleteRestore, onFailureRestore)
        } else {
            callback.onCheckSubscription(ctx)
        }
    }

    private val onCompleteRestore: () -> Unit = {
        Log.i(TAG, "All correct: ")
        callback.onCompleteLogin(ctx)
    }

    /**
     * A restore failure is only logged, and no ActionCallback method fires in this case.
     */
    private val onFailureRestore: (InAppError) -> Unit = { e: InAppError ->
        val errorMessage = e.errorMessage
        Log.e(TAG, "Error restoring: $errorMessage")
    }

    fun logout(context: Context) {
        GoogleUtils.logout(context).addOnCompleteListener {
            callback.onLogoutResult(context)
        }
    }

    /**
     * Login types other than GMAIL return without calling anything.
     */
    fun checkSubscriptions(loginType: AnalyticsConstant.LoginType) {
        if (AnalyticsConstant.LoginType.GMAIL == loginType) {
            GoogleUtils.getGoogleEntitlements(
                ctx,
                entitlementsCallback,
                { err ->
                    Log.e(TAG, "Error restoring: $err")
                    callback.onManageCookie(ctx)
                })
        }
    }

    interface ActionCallback {
        fun onLogoutResult(context: Context)
        fun onCheckSubscription(context: Context)
        fun onCompleteLogin(context: Context)
        fun onManageCookie(context: Context)
    }

    companion object {
        private const val TAG: String = "MainHelper"
    }
}
