/*
 * Runs Google sign-in for a login screen and decides what follows a social login. The host builds
 * it with a view and an ActionCallback, then calls initializeView and startLoginGoogle. The
 * activity result goes to onGoogleSignIn, which forwards the email and token through onSociaLogin.
 * checkSubscriptions then either fetches Google entitlements and restores them through
 * InAppManager, or finishes the login at once.
 */
package it.rcs.corriere.platform.helpers

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import it.rcs.corriere.R
import it.rcs.corriere.data.analititycs.AnalyticsConstant.LoginType
import it.rcs.corriere.platform.manager.InAppManager
import it.rcs.corriere.platform.utils.GoogleUtils
import it.rcs.corriere.views.login.activity.LoginActivity
import it.rcs.corriere.views.login.contract.LoginContract

class SocialLoginHelper
{
    // Only the two-argument constructor sets view and callback; any method reading them throws on
    // an instance made with the empty constructor.
    private lateinit var view: LoginContract.View
    private var TAG: String = "SocialLoginHelper"
    private lateinit var callback: ActionCallback
    private lateinit var googleSignInClient: GoogleSignInClient

    // onCheckSubscription runs once on each path: after the restore succeeds, after it fails (the
    // error is only logged), or at once when the string is empty or no activity is attached.
    private val entitlementsCallback: (String) -> Unit = { result: String ->
        if (result.isNotEmpty() && view.mActivity != null) {
            InAppManager.get().restoreSwGEntitlements(view.mActivity !!, result, {
                callback.onCheckSubscription()
            }, { error ->
                Log.w("ErrorLoginClass", "Error restoring: " + error.errorMessage)
                callback.onCheckSubscription()
            })
        } else {
            callback.onCheckSubscription()
        }
    }

    interface ActionCallback {
        fun onManageCookie()
        fun onCompleteLogin()
        fun onSociaLogin(email: String, idToken: String, loginType: LoginType, context: Context)
        fun onCheckSubscription()
    }

    fun initializeView()
    {
        initializeGoogleSign()
    }

    // Without an activity the client stays unset, so startLoginGoogle must only run after this
    // call has found one.
    private fun initializeGoogleSign()
    {
        if(view.mActivity != null) {
            googleSignInClient = GoogleUtils.getGoogleSignIn(view.mActivity!!)
        }
    }

    fun startLoginHuawei()
    {

    }

    fun startLoginGoogle()
    {
        // The result comes back to the activity under GOOGLE_SIG_IN and should be passed on to
        // onGoogleSignIn.
        view.mActivity!!.startActivityForResult(getGoogleSigningIntent(), LoginActivity.GOOGLE_SIG_IN)
    }

    private fun getGoogleSigningIntent(): Intent
    {
        return googleSignInClient.signInIntent
    }

    fun checkSubscriptions(loginType: LoginType)
    {
        when(loginType)
        {
            LoginType.GMAIL ->
            {
                // Uses the account cached by the last Google sign-in; the second lambda stops the
                // spinner and hands over to onManageCookie instead.
                GoogleUtils.getGoogleEntitlements(view.mActivity!!, GoogleSignIn.getLastSignedInAccount(view.mActivity!!), entitlementsCallback,
                        {
                            view.setLoading(false)
                            callback.onManageCookie()
                        })
            }

            else ->
            {
                // Other login types have no entitlement lookup, so the login completes directly.
                view.setLoading(false)
                callback.onCompleteLogin()
            }
        }
    }

    // Signs out of both Google and Facebook, whichever provider was used.
    fun logout(context: Context)
    {
        GoogleUtils.logout(context)
        LoginManager.getInstance().logOut()
    }

    fun logout(loginType: LoginType)
    {
        when(loginType)
        {
            LoginType.FACEBOOK ->
            {
                LoginManager.getInstance().logOut()
            }

            LoginType.GMAIL ->
            {
                GoogleUtils.logout(view.mActivity!!)
            }

            LoginType.STANDARD ->
            {
                Log.d("LoginPresenter", "Runna Login Error")
            }

            else ->
            {
            }
        }
    }

    fun onGoogleSignIn(data: Intent?, context: Context)
    {
        try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            // getResult throws ApiException when sign-in failed, which sends control to the catch
            // below.
            val acct = task.getResult(ApiException::class.java)
            if (acct != null) {
                // onSociaLogin needs both values; if either is missing, the generic social-login
                // error is shown instead.
                if(acct.email != null && acct.idToken != null)
                {
                    callback.onSociaLogin(acct.email!!, acct.idToken!!, LoginType.GMAIL, context)
                }
                else
                {
                    Toast.makeText(view.mActivity!!, R.string.login_social_error, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: ApiException) {
            Log.e("TAG", "Failed to login with google: ", e);
            // A few known status codes get their own message; a null status or any other code
            // falls back to the generic error.
            when(e.status?.statusCode)
            {
                5 ->
                    Toast.makeText(view.mActivity!!, R.string.google_invalid_account, Toast.LENGTH_SHORT).show()
                7 ->
                    Toast.makeText(view.mActivity!!, R.string.error_conexion, Toast.LENGTH_SHORT).show()
                12500 ->
                    Toast.makeText(view.mActivity!!, R.string.google_sign_in_failed, Toast.LENGTH_SHORT).show()
                // Sign-in cancelled by the user: nothing to show
                12501 ->{ }
                else ->
                    Toast.makeText(view.mActivity!!, R.string.login_social_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun onHuaweiSignIn(data: Intent?, context: Context)
    {

    }

    constructor()
    {
        this.TAG = "SocialLoginHelper"
    }

    constructor(view: LoginContract.View, callback: ActionCallback)
    {
        this.TAG = "SocialLoginHelper"
        this.view = view
        this.callback = callback
    }
}
