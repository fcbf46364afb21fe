/*
 * Periodically checks whether a subscriber's session is still valid and reacts when it is refused.
 * startPing runs a coroutine loop that reads the email, subscription, session id and runa id from
 * SessionData and passes them to InAppManager. validateSessionRequest turns the answer into a
 * LemondeState and posts it on lemondeSessionState. The public dialog methods let an activity
 * offer a revalidation that updates the session, a forced logout that ends in a fresh home screen,
 * and a password reminder. dialogsAlreadyOnScreen is shared by the loop and the access dialog:
 * while it holds an entry, the loop sends no requests.
 */
package it.rcs.corriere.data.manager

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.facebook.login.LoginManager
import com.ue.projects.framework.ueviews.text.Typefaces

import it.rcs.corriere.R
import it.rcs.corriere.configuration.Configuration
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.dto.GetPasswordDataRequest
import it.rcs.corriere.data.service.ApiUtils
import it.rcs.corriere.platform.helpers.SettingsHelper
import it.rcs.corriere.platform.manager.InAppManager
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.views.audio.utils.LiveEvent
import it.rcs.corriere.views.home.activity.MainContainerActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A singleton, so the ping job, the cached delay, the dialog list and the state event are shared
 * by every caller in the process.
 */
object LeMondeHelper {
    const val TAG: String = "LeMondeHelper"
    /**
     * Wait in milliseconds between checks, used only when pingDelay is still null.
     */
    private const val DEFAULT_PING_DELAY = 5000L
    /**
     * Compared with the failure's errorCode: this value leads to SESSION_INVALID and
     * INVALID_SESSION_ID leads to FORCE_LOGOUT.
     */
    private const val ACCESS_LIMIT_REACHED_ERROR = 403.1
    private const val INVALID_SESSION_ID = 403.3

    /**
     * The running ping loop, if any; startPing cancels it before launching a new one.
     */
    private var job: Job? = null
    /**
     * Filled from Configuration on the first startPing and never read again afterwards, so later
     * calls keep the first value.
     */
    private var pingDelay: Long? = null

    /**
     * Written with postValue, because the InAppManager callbacks may not run on the main thread;
     * outside code only sees the read-only property.
     */
    private val _lemondeSessionState = LiveEvent<LemondeState>()

    val lemondeSessionState: LiveEvent<LemondeState>
        get() = _lemondeSessionState


    fun startPing(scope: CoroutineScope, context: Context){
        if(pingDelay == null){
            pingDelay = Configuration.getLemondeTimer(context)
        }
        // Cancelling first means repeated startPing calls, for example from each resumed screen,
        // never leave two loops sending requests.
        stopPing()
        job = scope.launch {
            // The first check runs at once and later ones follow each delay; the loop ends only
            // when the job is cancelled, since delay is the cancellation point.
            do {
                // Only subscribers are checked. The request is also skipped while an access dialog
                // is up or when nothing observes the state, so no result is posted with no one to
                // react.
                if(SessionData.isAbbonati(context)) {
                    removeStaleDialogs()
                    if(dialogsAlreadyOnScreen.isEmpty()
                        && lemondeSessionState.hasObservers()){
                        // false makes this a plain check; only the dialog's continue button asks
                        // for the session to be updated.
                        validateSession(context, false)
                    }
                }
                // With no configured timer this waits 5000 ms between checks.
                delay(pingDelay ?: DEFAULT_PING_DELAY)
            } while (true)
        }
    }

    fun stopPing(){
        job?.cancel()
        job = null
    }

    /**
     * Values are read fresh on every call, so a new login or session id is picked up on the next
     * tick.
     */
    private fun validateSession(context: Context, updateSession: Boolean){
        val email = SessionData.getLoginEmail(context)
        val abbonamento = SessionData.getLemondeAbbonamento(context)
        val sessionId = SessionData.getSessionId(context)
        val runaId = SessionData.getRunaId(context)

        validateSessionRequest(email, abbonamento, runaId, updateSession, sessionId)
    }

    /**
     * onButtonClick runs before the revalidation request, and onCloseClick runs after the dialog
     * is dismissed.
     */
    fun showLeMondeDialog(activity: Activity,onButtonClick:()->Unit,onCloseClick:()->Unit){
        // The list lets at most one LeMonde dialog open at a time. The two button handlers clear
        // it, entries whose activity is finishing or destroyed are dropped, and the dialog is not
        // cancelable, so back or an outside tap cannot leave a stale entry.
        removeStaleDialogs()
        if(dialogsAlreadyOnScreen.isNullOrEmpty()) {
            AnalyticsTracker.get().trackLemondeDialogShow(activity)
            val dialog_view = View.inflate(activity, R.layout.lemonde_acces_dialog, null)
            val builder = AlertDialog.Builder(activity)
            builder.setView(dialog_view)
            builder.setCancelable(false)
            val dialog: AlertDialog = builder.create()
            // A builder's dialog has no owner activity, which removeStaleDialogs needs.
            dialog.setOwnerActivity(activity)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            var expanded: Boolean = false
            val textExp = dialog_view.findViewById<TextView>(R.id.tv_dialog_desc)
            val imageLM = dialog_view.findViewById<ImageView>(R.id.lemonde_dialog_image)
            val textTitleLM = dialog_view.findViewById<TextView>(R.id.tv_dialog_title)
            val textSubLM = dialog_view.findViewById<TextView>(R.id.tv_dialog_lemonde_subdescription_two)

            // A missing count counts as "1" and picks the singular texts. Any other string, such
            // as "3", picks the plural texts, with the count inserted once in the description and
            // twice in the second subdescription.
            val licenses=SessionData.getMaxAccessDevices(activity)?: "1"
            if(licenses=="1") {
                textExp.setText(activity.getString(R.string.lemonde_popup_description))
                textTitleLM.setText(activity.getString(R.string.lemonde_popup_title))
                textSubLM.setText(activity.getString(R.string.lemonde_popup_subdescription_two))
                imageLM.setImageResource(R.drawable.lemonde_dialog_image)
            } else {
                textExp.setText(activity.getString(R.string.lemonde_popup_description_plural, licenses))
                textTitleLM.setText(activity.getString(R.string.lemonde_popup_title_multiple))
                textSubLM.setText(activity.getString(R.string.lemonde_popup_subdescription_two_plural, licenses, licenses))
                imageLM.setImageResource(R.drawable.lemonde_dialog_image_multiple)
            }

            val btnOk = dialog_view.findViewById<View>(R.id.btn_dialog_lemonde)
            btnOk.setOnClickListener {
                AnalyticsTracker.get().trackLemondeDialogKeepReading(activity)
                onButtonClick.invoke()
                // true asks the server to update the session, not just check it; the outcome
                // arrives later on lemondeSessionState.
                validateSession(activity.applicationContext, true)
                // Emptying the list lets the ping loop resume its checks.
                dialogsAlreadyOnScreen.clear()
                expanded = false
                dialog.dismiss()
            }

            val btnCancel = dialog_view.findViewById<View>(R.id.img_cancel)
            btnCancel.setOnClickListener {
                dialogsAlreadyOnScreen.clear()
                expanded = false
                dialog.dismiss()
                onCloseClick.invoke()
            }

            val btnExpand = dialog_view.findViewById<View>(R.id.btn_expand)
            btnExpand.setOnClickListener {
                AnalyticsTracker.get().trackLemondeDialogDetails(activity)
                // expanded is local to this dialog and captured by the listeners; it toggles the
                // visibility of the details group.
                expanded = !expanded
                val group = dialog_view.findViewById<View>(R.id.group)
                group.visibility = if (expanded) View.VISIBLE else View.GONE
            }

            val txtCh = dialog_view.findViewById<TextView>(R.id.tv_dialog_lemonde_click_here)
            val string = SpannableString(activity.getString(R.string.lemonde_popup_click_here))
            // Underlines the whole text, from 0 to its length.
            string.setSpan(UnderlineSpan(), 0, string.length, 0)
            txtCh.text = string

            txtCh.setOnClickListener {
                AnalyticsTracker.get()
                    .trackLemondeDialogChangePassword(activity)

                // The progress bar inside this dialog's layout is handed on, so the reminder
                // request shows its loading state here.
                val progressBar = dialog_view.findViewById<ProgressBar>(R.id.progress_bar)
                showRemindPassDialog(activity, progressBar)
            }

            SessionData.setShowParentDialog(activity, true)
            // Registered before show, so a ping tick running meanwhile already sees a dialog on
            // screen.
            dialogsAlreadyOnScreen.add(dialog)
            dialog.show()
        }
    }
    /**
     * Holds at most one dialog, because showLeMondeDialog adds only when the list is empty.
     */
    internal var dialogsAlreadyOnScreen: MutableList<AlertDialog> = mutableListOf()

    private fun removeStaleDialogs() {
        // A dialog with no owner activity is kept, because the null case falls back to false.
        dialogsAlreadyOnScreen.removeAll { dialog ->
            dialog.ownerActivity?.let { it.isFinishing || it.isDestroyed } ?: false
        }
    }

    fun goToHome(activity: Activity){
        val intent = Intent(activity, MainContainerActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes the existing activities from the task, so back cannot
        // return to screens from before the logout.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }

    private fun validateSessionRequest(
            email: String?,
            subscription: String?,
            runaId: String?,
            updateSession: Boolean,
            sessionId: String?
    ){
        // If the session id, email or subscription is null, no request is made and no state is
        // posted. runaId is optional, and the email is used as the user id without it.
        if(sessionId != null && email != null && subscription != null){
            InAppManager.get().validateSession(
                    userId = runaId ?: email,
                    categoryId = subscription,
                    sessionId = sessionId,
                    jwtToken = "", // the older flow holds no JWT
                    updateSession = updateSession,
                    onSuccess = {
                        if(it.isValid == true){
                            // A null isValid is treated as invalid.
                            _lemondeSessionState.postValue(LemondeState.SESSION_VALID)
                        } else {
                            _lemondeSessionState.postValue(LemondeState.SESSION_INVALID)
                        }
                    },
                    onFailure = {
                        when(it.errorCode){
                            // Only these two codes change the outcome; any other failure code
                            // posts SESSION_VALID.
                            ACCESS_LIMIT_REACHED_ERROR -> {
                                _lemondeSessionState.postValue(LemondeState.SESSION_INVALID)
                            }
                            INVALID_SESSION_ID -> {
                                _lemondeSessionState.postValue(LemondeState.FORCE_LOGOUT)
                            }
                            else ->
                                _lemondeSessionState.postValue(LemondeState.SESSION_VALID)
                        }
                    }
            )
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it always leads to logout.
     */
    fun showLogoutDialog(activity: Activity){
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.attention))
                .setMessage(activity.getString(R.string.lemonde_logout_popup_message))
                .setPositiveButton(activity.getString(R.string.btn_dialog_ok),
                        { dialog, _ -> dialog.dismiss()
                            logout(activity)
                        })
                .create()
                .apply {
                    setCancelable(false)
                    show()
                }
    }
    /**
     * Missing session and login values are sent as empty strings; runaId is passed on as it is.
     */
    private fun logout(activity: Activity){
        val context = activity
        val runaId = SessionData.getRunaId(context)
        val sessionId = SessionData.getSessionId(context)
        val rcsLogin = SessionData.getRcsLogin(context)
        // Both callbacks end in completeLogout, so the local logout happens even when the server
        // call fails; the failure is only logged.
        InAppManager.get().deviceLogout(
            inAppId = "acorsera",
            runaId = runaId,
            sessionId = sessionId ?: "",
            rcsLogin = rcsLogin ?: "",
            appCategory = "CorrierePaywall",
            onComplete = {
                completeLogout(activity)
            },
            onFailure = {
                Log.d(TAG,"[${it.errorCode}] ${it.errorMessage} - ${it.errorReason}")
                completeLogout(activity)
            }
        )
    }
    /**
     * Clears the stored session, the settings and the Facebook login, then restarts at home, which
     * finishes this activity.
     */
    private fun completeLogout(activity: Activity){
        val context = activity
        SessionData.logout(context)
        SettingsHelper(context).logout()
        LoginManager.getInstance().logOut()
        goToHome(activity)
    }

    private fun showRemindPassDialog(context: Context, loadingView: ProgressBar) {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        params.setMargins(10, 10, 10, 10)

        val layout = LinearLayout(context).also {
            it.orientation = LinearLayout.VERTICAL
            it.setPadding(10, 10, 10, 10)
        }

        val posText = EditText(context).also {
            it.setHint(R.string.recupera_pass_hint)
            it.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        layout.addView(posText, params)

        val errorText = TextView(context).also {
            it.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light))
            it.visibility = View.GONE
            it.setPadding(10, 10, 10, 10)

            Typefaces.getTypeFace(context, context.getString(R.string.solferino_bold))?.let { typeace ->
                it.typeface = typeace
            }
        }

        layout.addView(errorText)

        // The positive button gets an empty listener here and its real one after show, because
        // getButton returns null before show and a builder button always dismisses on click. The
        // replacement keeps the dialog open while the input is invalid.
        val dialog = Utils.createSimpleAlert(context, null, R.string.recupera_pass_dialog)
            .setPositiveButton(R.string.send, { _, _ -> })
            .setNegativeButton(R.string.cancel, { dialog, _ -> dialog.dismiss() })
            .setView(layout)
            .create()

        dialog.show()

        AnalyticsTracker.get().trackEventRecoverPass(context)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val email = posText.text.toString()

            when {
                // An empty field and a malformed address show different messages in the same error
                // view.
                TextUtils.isEmpty(email) -> {
                    errorText.visibility = View.VISIBLE
                    errorText.setText(R.string.validation_mail)
                }

                !Utils.isValidEmail(email) -> {
                    errorText.visibility = View.VISIBLE
                    errorText.setText(R.string.validation_format_mail)
                }

                else -> {
                    errorText.visibility = View.GONE

                    // The dismiss callback is only invoked when the request succeeds, so after a
                    // server error the field stays filled for another try.
                    remindPass(email, context, loadingView) {
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    private fun remindPass(email: String, context: Context, loadingView: View, dialogDismiss: () -> Unit) {
        val body = GetPasswordDataRequest(
            email = email,
            providerId = "API_KEY_PLACEHOLDER",
            applicationId = "MOCR"
        )

        // Both Retrofit callbacks hide the view again; on Android they are delivered on the main
        // thread, so the view can be changed there.
        loadingView.visibility = View.VISIBLE

        ApiUtils.getPasswordService()?.requestPassChange("API_KEY_PLACEHOLDER", body)?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                loadingView.visibility = View.GONE

                // On success the reminder dialog closes before the confirmation alert appears; on
                // an error response it stays open behind the error alert.
                val textid = if(response.isSuccessful){
                    dialogDismiss()
                    R.string.recupera_pass_sent
                }
                else
                    R.string.recupera_pass_error

                Utils.createAlert(context, textid).show()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                loadingView.visibility = View.GONE
                // Reached on network or conversion failures, not on HTTP error codes, which go to
                // onResponse.
                Utils.createAlert(context, R.string.error_conexion).show()
            }
        })
    }
}
