/*
 * Declares the interfaces a login screen and its presenter implement: the presenter starts email,
 * Facebook and other social logins and password reminders, and the view gets results back as
 * integers, which the Facebook callback passes as string resource ids.
 */
package it.rcs.corriere.views.login.contract

import android.content.Context
import com.facebook.CallbackManager
import it.rcs.corriere.base.BaseContract
import it.rcs.corriere.data.analititycs.AnalyticsConstant

interface LoginContract {

    interface View : BaseContract.View, BaseContract.LoadingView {
        fun onLoginAction(mail: String, password: String)
        fun showResponseLoginError(loginError: Int)
        fun onRestorePassResponse(resMsg: Int)
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * The Facebook SDK delivers login results through this manager, so the screen's Facebook
         * login must use this instance.
         */
        val facebookCallbackManager: CallbackManager
        fun login(mail: String, pass: String, context: Context)
        fun loginWithFacebook(context: Context)
        fun remindPass(mail: String, dialogDismiss: () -> Unit)
        fun socialLogin(email: String, idToken: String, type: AnalyticsConstant.LoginType, context: Context)
        /**
         * Nullable, so callers must handle there being no token.
         */
        fun getAccessToken(): String?
    }
}
