/*
 * Decides where the splash screen goes after sign-in by asking GoogleUtils for a Google account id
 * and turning each outcome into one ActionCallback call. A non-empty id makes InAppManager restore
 * entitlements, which ends in onCompleteLogin or onGoToUEMaster; an empty id leads to
 * onCheckSubscription. initApp sends lookup errors to onGoToUEMaster, while checkSubscriptions
 * sends them to onManageCookie and runs only for GMAIL logins, as logout does.
 */
package it.rcs.corriere.platform.helpers

import android.content.Context
import android.util.Log
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.platform.manager.InAppManager
import it.rcs.corriere.platform.utils.GoogleUtils
import it.rcs.corriere.views.splash.activity.SplashActivity
import it.rcs.libraries.inapp.entities.error.InAppError

class SplashHelper(
    val view: SplashActivity,
    val callback: ActionCallback
) {

    /**
     * Shared by initApp and checkSubscriptions, so once an id arrives both paths finish the same
     * way; the restore lambdas below are read only when this runs, after construction.
     */
    private val entitlementsCallback = { googleUid: String ->
        if (googleUid.isNotEmpty()) InAppManager.get().restoreSwGEntitlements(view, googleUid, onCompleteRestore, onFailureRestore)
        else callback.onCheckSubscription()
    }

    private val onCompleteRestore = {
        Log.i(TAG, "All correct: ")
        callback.onCompleteLogin()
    }

    private val onFailureRestore = { error: InAppError ->
        Log.w(TAG, "Error restoring: ${error.errorMessage}")
        callback.onGoToUEMaster()
    }

    fun initApp() {
        GoogleUtils.getGoogleEntitlements(view, entitlementsCallback) { error ->
            Log.w(TAG, "Error login: $error")
            callback.onGoToUEMaster()
        }
    }

    fun checkSubscriptions(loginType: AnalyticsConstant.LoginType) {
        if(AnalyticsConstant.LoginType.GMAIL == loginType) {
            GoogleUtils.getGoogleEntitlements(view, entitlementsCallback) {
                callback.onManageCookie()
            }
        }
    }

    fun logout(context: Context, loginType: AnalyticsConstant.LoginType) {
        if(AnalyticsConstant.LoginType.GMAIL == loginType) {
            // onLogoutResult runs whether sign-out succeeded or failed, because a complete
            // listener fires on either outcome.
            GoogleUtils.logout(context).addOnCompleteListener {
                callback.onLogoutResult(context)
            }
        }
    }

    companion object {
        private const val TAG = "SplashHelper"
    }

    interface ActionCallback {
        fun onManageCookie()
        fun onLogoutResult(context: Context)
        fun onCheckSubscription()
        fun onCompleteLogin()
        fun onGoToUEMaster()
    }
}
