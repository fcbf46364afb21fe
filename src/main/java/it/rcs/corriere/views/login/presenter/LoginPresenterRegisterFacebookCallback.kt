/*
 * Receives the Facebook SDK login outcome for LoginPresenter. When the email permission was
 * granted it sends an asynchronous Graph "me" request. Once a non-empty email comes back, it
 * passes that email and the access token to presenter.socialLogin as a Facebook login. Without the
 * permission, the view shows a permission error. Cancellation is ignored, and SDK errors are
 * logged and, if the view has an activity, shown as a generic social login error.
 */
package it.rcs.corriere.views.login.presenter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import it.rcs.corriere.R
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.views.login.activity.LoginActivity

class LoginPresenterRegisterFacebookCallback(private val presenter: LoginPresenter, private val context : Context) : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        // Only permissions granted in this login result count here.
        if (loginResult.recentlyGrantedPermissions.contains("email")) {
            val request = GraphRequest.newMeRequest(
                    loginResult.accessToken
            ) { obj, response ->
                Log.v("LoginActivity", response.toString())
                // A null object or an empty email ends the flow with no message to the view.
                val backendEmail = obj?.getString("email")
                if (!TextUtils.isEmpty(backendEmail)) {
                    presenter.socialLogin(backendEmail!!, loginResult.accessToken.token, AnalyticsConstant.LoginType.FACEBOOK, context)
                }
            }
            // Requesting only the email field keeps the Graph response to the one value read
            // above.
            val parameters = Bundle()
            parameters.putString("fields", "email")
            request.parameters = parameters
            request.executeAsync()
        } else {
            presenter.view.showResponseLoginError(R.string.login_social_email_permission_error)
        }
    }

    override fun onCancel() {
        // do nothing
    }

    override fun onError(e: FacebookException) {
        Log.d(LoginActivity::class.java.canonicalName, e.message ?: "")
        // mActivity may be null, so it is checked before the error string is looked up.
        if (presenter.view.mActivity != null)
            presenter.view.showErrorMessage(presenter.view.mActivity!!.getString(R.string.login_social_error))
    }
}
