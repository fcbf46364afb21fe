/*
 * Signs the user out of the provider that matches their login type: Google through GoogleUtils,
 * Facebook through the SDK's LoginManager.
 */
package it.rcs.corriere.platform.helpers

import android.content.Context
import com.facebook.login.LoginManager
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.platform.utils.GoogleUtils

class RegisterHelper(val applicationContext: Context) {

    private var TAG: String = "RegisterHelper"

    fun logout(loginType: AnalyticsConstant.LoginType) {
        if (AnalyticsConstant.LoginType.GMAIL == loginType) {
            // The returned task is not observed, so completion is not awaited.
            GoogleUtils.logout(applicationContext)
        } else if (AnalyticsConstant.LoginType.FACEBOOK == loginType) {
            LoginManager.getInstance().logOut()
        }
    }

}
