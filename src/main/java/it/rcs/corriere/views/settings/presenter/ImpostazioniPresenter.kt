/*
 * Logs the current user out in a chain of steps. logOut sets loading and posts a logout request
 * carrying the stored session and user ids. When the server replies, the device is logged out of
 * InAppManager, and completeLogout then clears local state. completeLogout runs whether the device
 * logout succeeds or fails, but a failed request only clears loading and leaves the session in
 * place. The view gets onLogOutComplete only after the subscription check finishes.
 */
package it.rcs.corriere.views.settings.presenter

import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.facebook.login.LoginManager

import it.rcs.corriere.base.BasePresenter
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.dto.runa.LogoutRequest
import it.rcs.corriere.data.dto.runa.StatusResponse
import it.rcs.corriere.data.service.ApiUtils
import it.rcs.corriere.platform.helpers.SettingsHelper
import it.rcs.corriere.platform.manager.InAppManager
import it.rcs.corriere.views.settings.contract.ImpostazioniContract

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImpostazioniPresenter : BasePresenter<ImpostazioniContract.View>(), ImpostazioniContract.Presenter {

    /**
     * Created in logOut and read in completeLogout, so completeLogout must only run after logOut
     * has set it.
     */
    private lateinit var mSettingsHelper: SettingsHelper

    override fun logOut() {
        // Asserts that the activity is present, so logOut throws if it is called without one.
        mSettingsHelper = SettingsHelper(view.mActivity!!)
        view.setLoading(true)
        view.mActivity?.let {
            val request = LogoutRequest(providerId = "RUNA_PROPERTIES_PLACEHOLDER",
                    sessionId = SessionData.getSessionId(it),
                    applicationId = "MOCR")
            // A missing user id is sent as an empty string. Retrofit calls onResponse for any HTTP
            // reply, so the device logout follows whatever status the server returns.
            ApiUtils.getSslService()?.logoutPost(
                    SessionData.getUserId(it) ?: "", request)?.enqueue(object : Callback<StatusResponse?> {
                override fun onResponse(call: Call<StatusResponse?>, response: Response<StatusResponse?>) {
                    view.mActivity?.let {
                        InAppManager
                                .get()
                                .deviceLogout(inAppId = "acorsera",
                                        runaId = SessionData.getRunaId(it),
                                        sessionId = SessionData.getSessionId(it) ?: "",
                                        rcsLogin = SessionData.getRcsLogin(it) ?: "",
                                        appCategory = "CorrierePaywall",
                                        onComplete = { completeLogout() },
                                        onFailure = { error ->
                                            run {

                                                // The error details are only logged, and the logout
                                                // still completes locally.
                                                val code = error.errorCode
                                                val reason = error.errorReason
                                                val description = error.errorMessage

                                                Log.d("FADeviceLogout", "[$code] $description - $reason")

                                                completeLogout()
                                            }
                                        })
                    }
                }


                override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
                    Log.d("MainContainer", "onFailure: ")
                    view.setLoading(false)
                }
            })
        }
    }

    /**
     * Realiza las operaciones necesarias para terminar con el proceso de
     * logout de la sesión del usuario
     */
    private fun completeLogout() {
        view.setLoading(false)
        // Local session data is cleared before Facebook is logged out and subscriptions are
        // rechecked.
        SessionData.logout(view.mActivity!!)
        mSettingsHelper.logout()

        // Reiniciamos Facebook
        LoginManager.getInstance().logOut()

        InAppManager.get().checkSubscriptions(view.mActivity!!, view.mActivity!!.lifecycleScope) {
            view.onLogOutComplete()
        }
    }
}
