/*
 * Sends a registration request with an email, a password and three consent switches, then reports
 * the outcome to the view. initializeView records an analytics section event once a view is
 * attached. register turns loading on, builds the request and enqueues it asynchronously on the
 * service created with the presenter. The callback turns loading off, then either signals
 * completion, shows an alert with the error text from the error body, or, on a network failure,
 * shows a connection error.
 */
package it.rcs.corriere.views.login.presenter

import android.content.Context
import it.rcs.corriere.R
import it.rcs.corriere.base.BasePresenter
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.dto.runa.RegisterRequest
import it.rcs.corriere.data.dto.runa.RegisterResponse
import it.rcs.corriere.data.dto.runa.StatusResponse
import it.rcs.corriere.data.service.APIService
import it.rcs.corriere.data.service.ApiUtils
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.generateAlphanumericString
import it.rcs.corriere.views.login.contract.RegisterContract
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterPresenter : BasePresenter<RegisterContract.View>(), RegisterContract.Presenter {

    /**
     * Nullable. When it is null, register builds the request but enqueues nothing, so no callback
     * ever runs.
     */
    private var mAPIService: APIService? = ApiUtils.getSslService()

    override fun initializeView(view: RegisterContract.View) {
        super.initializeView(view)
        // The tracking call needs an activity, so no event is recorded when the view has none.
        if (view.mActivity != null) {
            val analyticsTracker = AnalyticsTracker.get()
            analyticsTracker.trackEventSection(view.mActivity!!, "registrazione", "Register")
        }
    }

    override fun register(mail: String, pass: String, switchRcs: Boolean, switchDati: Boolean, switchComunicazione: Boolean, loginType: AnalyticsConstant.LoginType, context: Context) {
            view.setLoading(true)
            // Non-standard logins get a random server-side password
            val passwordServer = if (AnalyticsConstant.LoginType.STANDARD != loginType) generateAlphanumericString(LENGTH_PASS) else pass

            // The empty strings fill request fields this flow does not supply. The password sent
            // is either the user's own or a random 16-character string.
            val request = RegisterRequest(mail, passwordServer, "", switchRcs, switchDati, switchComunicazione, "","")
            val call: Call<RegisterResponse>? = mAPIService?.registerPost("APP_ID_PLACEHOLDER", request)
            call?.enqueue(object : Callback<RegisterResponse> {
                override fun onResponse(call: Call<RegisterResponse>, response: Response<RegisterResponse>) {
                    view.setLoading(false)
                    // Any 2xx status counts as success, whatever the body holds.
                    if (response.isSuccessful) {
                        view.onRegisterComplete()
                        return
                    }
                    // A non-2xx reply without an error body only clears loading. Otherwise the
                    // body is read once as a string and parsed into StatusResponse for its error
                    // text.
                    if (response.errorBody() != null) {
                        val responseMessage = response.errorBody()?.string()
                        Utils.showErrorAlert(view.mActivity, StatusResponse.jsonToObject(responseMessage)?.error)
                    }
                }

                override fun onFailure(call: Call<RegisterResponse>, t: Throwable) {
                    // Loading is cleared only when an activity exists, because the message text
                    // comes from that activity's resources.
                    if (view.mActivity != null) {
                        view.setLoading(false)
                        view.showErrorMessage(view.mActivity!!.getString(R.string.error_conexion))
                    }
                }
            })
    }

    companion object {
        const val TAG = "RegisterPresenter"
        const val LENGTH_PASS = 16
    }
}
