/*
 * Pairs a registration screen with its presenter: the presenter takes credentials, three consent
 * switches and the login type, and the view is told only when registration completes.
 */
package it.rcs.corriere.views.login.contract

import android.content.Context
import it.rcs.corriere.base.BaseContract
import it.rcs.corriere.data.analititycs.AnalyticsConstant

interface RegisterContract {

    interface View : BaseContract.View, BaseContract.LoadingView {
        fun onRegisterComplete()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun register(mail: String, pass: String, switchRcs: Boolean, switchDati: Boolean, switchComunicazione: Boolean, loginType: AnalyticsConstant.LoginType, context: Context)
    }
}
