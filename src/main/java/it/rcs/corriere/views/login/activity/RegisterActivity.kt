/*
 * RegisterActivity collects an email, a password and three consent switches, checks them, and asks
 * RegisterPresenter to register the user. When registration succeeds it shows a success dialog. It
 * then either logs in straight away through LoginPresenter (onboarding flow) or hands the
 * credentials and consents back to the caller with setResult. Intent extras pick the mode: a
 * social login type hides the credential fields and uses the social email, and ONLY_CONSENTS
 * prefills the fields and skips the presenter call entirely. The create button only gets a click
 * listener through checkDataSet, so it stays inert until the text watcher or the social branch
 * enables it.
 */
package it.rcs.corriere.views.login.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.framework.ueviews.text.TextViewCustomFont

import it.rcs.corriere.R
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.analititycs.AppsFlyerTracker
import it.rcs.corriere.main.databinding.ActivityRegisterBinding
import it.rcs.corriere.platform.helpers.RegisterHelper
import it.rcs.corriere.platform.manager.BlueshiftTrackingManager
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.adjustInsets
import it.rcs.corriere.utils.setSafeOnClickListener
import it.rcs.corriere.utils.widgets.NoActionbarActivity
import it.rcs.corriere.utils.widgets.SignupCarCompleteDialogFragment
import it.rcs.corriere.views.audio.data.remote.model.appcar.AudioPriceMode
import it.rcs.corriere.views.audio.domain.AudioConfigurationUseCase
import it.rcs.corriere.views.login.contract.LoginContract
import it.rcs.corriere.views.login.contract.RegisterContract
import it.rcs.corriere.views.login.presenter.LoginPresenter
import it.rcs.corriere.views.login.presenter.RegisterPresenter
import it.rcs.corriere.views.webview.activity.CorriereWebViewActivity

import org.koin.java.KoinJavaComponent

/**
 * Implements both view contracts so that one screen receives registration callbacks and, in the
 * onboarding flow, the login callbacks; the login-only callbacks at the end do nothing here.
 */
class RegisterActivity : NoActionbarActivity(), RegisterContract.View, LoginContract.View {

    private lateinit var binding: ActivityRegisterBinding

    /**
     * Both presenters are built with the activity but receive their view only in onCreate, before
     * any button can reach them.
     */
    private val presenter = RegisterPresenter()
    private val loginPresenter = LoginPresenter()
    private var etEmail: AppCompatEditText? = null
    private var etPass: AppCompatEditText? = null
    private var labelErrorData: TextViewCustomFont? = null
    private var labelErrorPass: TextView? = null
    private var etLayout: LinearLayout? = null

    private var switchRcs: Switch? = null
    private var switchDati: Switch? = null
    private var switchComunicazione: Switch? = null

    /**
     * Both flags are read once from the starting intent in onCreate and never change afterwards.
     */
    private var isRegistrationFromAppCarDialog: Boolean = false
    private var isRegistrationFromOnboarding: Boolean = false

    private lateinit var mRegisterHelper: RegisterHelper

    /**
     * Stays STANDARD unless the "userFromSocial" extra names another constant. It decides which
     * email is reported, the analytics method name, whether the create button validates, and what
     * is passed to logout on back.
     */
    private var loginType: AnalyticsConstant.LoginType = AnalyticsConstant.LoginType.STANDARD
    /**
     * Stays empty unless the social branch of onCreate fills it from the "email" extra.
     */
    private var socialEmail = ""

    private val audioConfigurationUseCase: AudioConfigurationUseCase by KoinJavaComponent.inject(AudioConfigurationUseCase::class.java)

    override fun getCloseIconResource(): Int {
        return R.drawable.ic_back
    }

    override val mActivity: AppCompatActivity
        get() = this

    override fun getLayoutId(): Int = R.layout.activity_register

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRegisterBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Called after setContentView because it reads binding.root for the insets.
        applyEdgeToEdgeIfNeeded()

        labelErrorData = binding.validationErrorData
        labelErrorPass = binding.validationErrorPass
        etEmail = binding.emailEt
        etPass = binding.passEt

        switchRcs = binding.switchRcs
        switchDati = binding.switchDati
        switchComunicazione = binding.switchCominicazione

        etLayout = binding.registrationFieldsLayout

        isRegistrationFromAppCarDialog =
            intent.getBooleanExtra(REGISTRATION_FROM_APP_CAR_DIALOG_EXTRA_KEY, false)

        // getStringExtra returns null when the extra is missing, so the flag is true only when the
        // extra holds exactly that value.
        isRegistrationFromOnboarding = intent?.getStringExtra("FROM_OMBOARDING") == "INTEN_KEY"

        presenter.initializeView(this)
        loginPresenter.initializeView(this)

        BlueshiftTrackingManager.setView(this, "Registrati")

        mRegisterHelper = RegisterHelper(applicationContext)

        binding.completandoLaRegistrazioniTxt.setSafeOnClickListener {
            val webViewIntent = Intent(this, CorriereWebViewActivity::class.java)
            val menuItem = MenuItem()
            menuItem.url = "https://www.newspublisher.example/privacy.shtml"
            menuItem.name = PRIVACY_MENU_ITEM
            webViewIntent.putExtra("current_selected_item", menuItem)
            startActivity(webViewIntent)
        }

        val afterTextWatcher: TextWatcher = object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            // Runs on every edit of either field and reevaluates both. For example, email "a@b"
            // with an empty password disables the button, and typing one password character
            // enables it.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                checkDataSet(
                    etEmail?.text.toString().isNotEmpty() && etPass?.text.toString().isNotEmpty()
                )
            }

            override fun afterTextChanged(s: Editable) {}
        }

        etEmail?.addTextChangedListener(afterTextWatcher)
        etPass?.addTextChangedListener(afterTextWatcher)

        setExpandActions(binding.expandRcs, binding.descriptionRcs)
        setExpandActions(binding.expandDati, binding.descriptionDati)
        setExpandActions(binding.expandCominicazione, binding.descriptionCominicazione)
        binding.loginView.setSafeOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        binding.closeBtn.setSafeOnClickListener { finish() }

        val bundle = intent.extras

        if (bundle != null) {
            // The social branch hides the email and password inputs and enables the button
            // directly, since the watcher will not fire for hidden fields. valueOf throws
            // IllegalArgumentException if the extra is not the name of a LoginType constant.
            if (!TextUtils.isEmpty(bundle.getString("userFromSocial"))) {
                etEmail?.visibility = View.GONE
                binding.contentPassword.visibility = View.GONE
                loginType = AnalyticsConstant.LoginType.valueOf(
                    bundle.getString(
                        "userFromSocial",
                        "STANDARD"
                    )
                )
                socialEmail = bundle.getString("email", "")
                checkDataSet(true)
            }

            // setText fires the text watcher, so when both prefilled values are non-empty the
            // create button becomes enabled here.
            if (bundle.getString(REGISTRATION_TYPE) == ONLY_CONSENTS) {
                etLayout?.visibility = View.GONE
                binding.loginView.visibility = View.GONE
                etEmail?.setText(bundle.getString("email", ""))
                etPass?.setText(bundle.getString("pass", ""))
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // logout runs after the default back handling, with whatever loginType was set, including
        // STANDARD.
        mRegisterHelper.logout(loginType)
    }

    override fun onRegisterComplete() {
        if (!isRegistrationFromAppCarDialog) {
            showDefaultRegistrationSuccessDialog()
            return
        }

        // A missing config, missing price rules or null mode falls into the else branch, which
        // shows the default dialog, as FREEMIUM does.
        when (audioConfigurationUseCase.getConfig()?.audioPriceRulesConfig?.audioPriceMode) {
            AudioPriceMode.FREEMIUM -> {
                showDefaultRegistrationSuccessDialog()
            }

            AudioPriceMode.SPONSORSHIP -> {
                audioConfigurationUseCase
                    .getConfig()
                    ?.audioPriceRulesConfig
                    ?.sponsorshipPriceModeData
                    ?.let { sponsorshipPriceModeData ->

                        if (sponsorshipPriceModeData.showRegistrationSuccessDialog) {
                            // With the sponsorship flag on, the custom dialog is shown and the
                            // signup is tracked only when options exist; otherwise the default
                            // dialog is used. The dialog's callback continues to
                            // manageOnRegistrationSuccess.
                            sponsorshipPriceModeData
                                .registrationSuccessDialogOptions
                                ?.let { options ->
                                    BlueshiftTrackingManager.trackSignupAppCar(this)
                                    SignupCarCompleteDialogFragment
                                        .newInstance(options) { manageOnRegistrationSuccess() }
                                        .show(supportFragmentManager, "SignupCarCompleteDialogFragment")
                                }
                                ?: showDefaultRegistrationSuccessDialog()
                        } else {
                            manageOnRegistrationSuccess()
                        }
                    }
                    ?: showDefaultRegistrationSuccessDialog()
            }

            else -> {
                showDefaultRegistrationSuccessDialog()
            }
        }
    }

    private fun showDefaultRegistrationSuccessDialog() {
        // manageOnRegistrationSuccess runs from the alert's click callback, so the follow-up waits
        // for the user; if createAlert returns null, nothing is shown.
        val builder = Utils.createAlert(
            this,
            R.string.success_register
        ) { _, _ -> manageOnRegistrationSuccess() }
        builder?.create()?.show()
    }

    private fun manageOnRegistrationSuccess() {
        // Social logins never fill etEmail, so they report socialEmail instead.
        val email = when(loginType) {
            AnalyticsConstant.LoginType.STANDARD -> etEmail?.text.toString()
            else -> socialEmail
        }
        // STANDARD and any type not listed map to the MAIL method name.
        val methodName = when (loginType) {
            AnalyticsConstant.LoginType.FACEBOOK -> AnalyticsConstant.RegistrationMethod.FACEBOOK.methodName
            AnalyticsConstant.LoginType.GMAIL -> AnalyticsConstant.RegistrationMethod.GOOGLE.methodName
            AnalyticsConstant.LoginType.HUAWEI -> AnalyticsConstant.RegistrationMethod.HUAWEI.methodName
            else -> AnalyticsConstant.RegistrationMethod.MAIL.methodName
        }

        val registerOkTracker = AnalyticsTracker.get()
        registerOkTracker.trackEventRegisterOk(this, loginType)

        val appFlyerRegister = AppsFlyerTracker.get()
        appFlyerRegister.trackEventRegisterOk(this.application, methodName)

        // Onboarding logs in with the same email and the typed password, which is empty for social
        // logins since that field is hidden. The return skips sending a result.
        if (isRegistrationFromOnboarding) {
            loginPresenter.login(email, etPass?.text?.toString() ?: "", this)
            return
        }

        goToLoginView(email)
    }

    /**
     * Returns RESULT_OK with the credentials, the three consent states (false if a switch is
     * null), the userId and sessionId copied from the starting intent, and the LoginType name. The
     * caller only sees this if it started the activity for a result.
     */
    private fun goToLoginView(email: String) {
        val intent = Intent()
        intent.putExtra("email", email)
        intent.putExtra("pass", etPass?.text?.toString())
        intent.putExtra("switch_rcs", switchRcs?.isChecked ?: false)
        intent.putExtra("switch_dati", switchDati?.isChecked ?: false)
        intent.putExtra("switch_comunicazione", switchComunicazione?.isChecked ?: false)
        intent.putExtra("userId", this.intent.extras?.getString("userId"))
        intent.putExtra("sessionId", this.intent.extras?.getString("sessionId"))
        intent.putExtra("userFromSocial", loginType.name)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * loginError is a string resource id, so setText resolves it; it is shown under the email
     * field.
     */
    override fun showResponseLoginError(loginError: Int) {
        labelErrorData?.visibility = View.VISIBLE
        labelErrorData?.setText(loginError)
    }

    override fun setLoading(visible: Boolean) {
        showProgressView(visible)
    }

    /**
     * Toggles the description on each click and swaps the arrow. With a null description every
     * click takes the else branch and just shows the up arrow.
     */
    private fun setExpandActions(imageExpand: ImageView?, labelDescription: View?) {
        imageExpand?.setSafeOnClickListener {
            if (labelDescription != null && labelDescription.visibility == View.VISIBLE) {
                labelDescription.visibility = View.GONE
                imageExpand.setImageResource(R.drawable.ic_arrow_down)
            } else {
                labelDescription?.visibility = View.VISIBLE
                imageExpand.setImageResource(R.drawable.ic_arrow_up)
            }
        }
    }

    /**
     * Checks the email first and returns at the first failing group, so at most one error label is
     * visible. Example: email "x" fails the format check and the password is never examined;
     * password "abc1234" (7 characters) fails the length rule of at least 8.
     */
    private fun initValidations() {

        labelErrorData?.visibility = View.GONE
        labelErrorPass?.visibility = View.GONE

        var errorMessage: String? = null
        when {

            etEmail?.text.toString().isEmpty() ->
                errorMessage = getString(R.string.validation_mail)

            Utils.isValidEmail(etEmail?.text?.toString()).not() ->
                errorMessage = getString(R.string.validation_format_mail)
        }

        errorMessage?.let {
            labelErrorData?.text = it
            labelErrorData?.visibility = View.VISIBLE
            // The !! relies on onCreate having assigned etEmail from the binding.
            scrollToView(etEmail!!)
            return
        }

        when {

            etPass?.text.toString().isEmpty() ->
                errorMessage = getString(R.string.validation_pass)

            etPass?.text.toString().length < 8 ->
                errorMessage = getString(R.string.validation_pass_lenght)
        }

        errorMessage?.let {
            labelErrorPass?.text = it
            labelErrorPass?.visibility = View.VISIBLE
            scrollToView(etPass!!)
            return
        }
        initRegister(etEmail?.text.toString(), etPass?.text.toString())
    }

    private fun scrollToView(view: View) {

        // post defers the scroll to a later UI-thread pass, after the label visibility change just
        // made. view.bottom is used directly as the vertical offset.
        binding.scrollview.post {

            binding.scrollview.scrollTo(0, view.bottom)
        }
    }

    /**
     * In ONLY_CONSENTS mode nothing is sent to the presenter, and the screen goes straight to the
     * success handling with the prefilled values.
     */
    private fun initRegister(email: String, password: String) {
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.getString(REGISTRATION_TYPE) == ONLY_CONSENTS) {
                manageOnRegistrationSuccess()
                return
            }
        }

        // The !! on each switch relies on onCreate having assigned them from the binding.
        val isSwitchRcsChecked = switchRcs!!.isChecked
        val isSwitchDatiChecked = switchDati!!.isChecked
        val isSwitchComunicazioneChecked = switchComunicazione!!.isChecked
        presenter.register(
            email,
            password,
            isSwitchRcsChecked,
            isSwitchDatiChecked,
            isSwitchComunicazioneChecked,
            loginType,
            this
        )
    }

    /**
     * Each call replaces the button listener, so repeated calls do not stack handlers.
     * Non-STANDARD logins skip validation and register with socialEmail and an empty password.
     */
    private fun checkDataSet(state: Boolean) {
        if (state) {
            binding.creaAccountBtn.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.button_login
                )
            )
            binding.creaAccountBtn.setOnClickListener {
                if (AnalyticsConstant.LoginType.STANDARD != loginType) {
                    initRegister(socialEmail, "")
                } else {
                    initValidations()
                }
            }
        } else {
            binding.creaAccountBtn.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.button_login_disabled
                )
            )
            // Clearing the listener leaves the button visible but inert until both fields are
            // filled again.
            binding.creaAccountBtn.setOnClickListener(null)
        }
    }

    /**
     * The LoginContract callbacks below are required by the interface but do nothing on this
     * screen.
     */
    override fun onLoginAction(mail: String, password: String) {
        // no-op
    }

    override fun showErrorMessage(message: String) {
        // no-op
    }

    override fun onRestorePassResponse(resMsg: Int) {
        // no-op
    }

    /**
     * REGISTRATION_TYPE, ONLY_CONSENTS and REGISTRATION_FROM_APP_CAR_DIALOG_EXTRA_KEY are intent
     * extra keys and values read in onCreate and initRegister. The SWITCH_* values equal the
     * literal keys written by goToLoginView.
     */
    companion object {
        private const val PRIVACY_MENU_ITEM = "Privacy"
        const val ONLY_CONSENTS = "consents"
        const val REGISTRATION_FROM_APP_CAR_DIALOG_EXTRA_KEY =
            "registration_from_app_car_dialog_extra_key"
        const val REGISTRATION_TYPE = "registration_type"
        const val SWITCH_COMUNICAZIONE = "switch_comunicazione"
        const val SWITCH_DATI = "switch_dati"
        const val SWITCH_RCS = "switch_rcs"
    }

    fun applyEdgeToEdgeIfNeeded() {
        // Edge-to-edge and inset adjustment apply only from API level 35 (VANILLA_ICE_CREAM)
        // upward; older versions keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
            adjustInsets(binding.root)
        }
    }
}
