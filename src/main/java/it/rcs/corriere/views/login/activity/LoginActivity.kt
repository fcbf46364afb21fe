/*
 * Runs the login screen: it reads email and password, checks them locally, and passes valid
 * credentials to LoginPresenter, which reports back through the LoginContract.View overrides.
 * onCreate binds the views first, then calls presenter.initializeView, pre-fills the last email,
 * wires the buttons, and may open registration straight away if an intent extra asks for it.
 * Results from the two launchers and from the legacy onActivityResult all go to
 * presenter.onActivityResult, each with a request code that tells the source. Password recovery is
 * a dialog built in code, and its send button checks the email before calling
 * presenter.remindPass.
 */
package it.rcs.corriere.views.login.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.ue.projects.framework.ueviews.text.Typefaces

import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.main.databinding.ActivityLoginBinding
import it.rcs.corriere.platform.manager.BlueshiftTrackingManager
import it.rcs.corriere.utils.adjustInsets
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.widgets.NoActionbarActivity
import it.rcs.corriere.views.login.contract.LoginContract
import it.rcs.corriere.views.login.presenter.LoginPresenter

class LoginActivity : NoActionbarActivity(), LoginContract.View {

    /**
     * Created with the activity; the same instance serves every listener and result callback
     * below.
     */
    private val presenter = LoginPresenter()

    /**
     * These view references stay null until onCreate assigns them from the binding, so the safe
     * calls before then do nothing.
     */
    private var errorText: TextView? = null

    private var mailText: AppCompatEditText? = null
    private var passText: AppCompatEditText? = null

    private var googleButtonLayout: RelativeLayout? = null
    private var googleButton: Button? = null

    private var huaweiButtonLayout: RelativeLayout? = null
    private var huaweiButton: Button? = null

    private var facebookButton: AppCompatButton? = null

    private lateinit var binding: ActivityLoginBinding

    override fun getLayoutId(): Int = R.layout.activity_login

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * before the STARTED state. ON_REGISTER_RESULT tags the result so the presenter can tell it
     * apart from other request codes.
     */
    var registerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        presenter.onActivityResult(ON_REGISTER_RESULT, result.resultCode, result.data, this)
    }

    /**
     * Works like registerLauncher, but tags results with OTHER_RCS_ACCOUNT_SIGN_IN.
     */
    var otherRcsAccountLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        presenter.onActivityResult(OTHER_RCS_ACCOUNT_SIGN_IN, result.resultCode, result.data, this)
    }


    /**
     * loginError is a string resource id, shown in the same inline view that local validation
     * uses.
     */
    override fun showResponseLoginError(loginError: Int) {
        errorText?.visibility = View.VISIBLE
        errorText?.setText(loginError)
    }

    override fun setLoading(visible: Boolean) {
        showProgressView(visible)
    }

    override fun showErrorMessage(message: String) {
        Utils.createAlert(this, message, null).create().show()
    }

    override fun onRestorePassResponse(resMsg: Int) {
        Utils.createAlert(this, resMsg).show()
    }

    /**
     * Fills the fields so the form shows these credentials, then runs the same validation path as
     * the submit button.
     */
    override fun onLoginAction(mail: String, password: String) {
        mailText?.setText(mail)
        passText?.setText(password)
        loginAction(mail, password)
    }

    override val mActivity: AppCompatActivity get() {
        return this
    }

    /**
     * Results from activities not started through the two launchers arrive here with their own
     * request code and reach the same presenter method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs after setContentView because it adjusts insets on binding.root.
        applyEdgeToEdgeIfNeeded()

        errorText = binding.validationError

        mailText = binding.emailEt
        passText = binding.passEt

        googleButtonLayout = binding.googleSignInButton
        googleButton = binding.btnGoogleSign

        huaweiButtonLayout = binding.huaweiSignInButton
        huaweiButton = binding.btnHuaweiSign

        facebookButton = binding.btnFacebookSign

        // Called only after every view field is assigned, so view methods called from the
        // presenter find them set.
        presenter.initializeView(this)

        BlueshiftTrackingManager.setView(this, "Login")

        val lastUserEmail: String? = SessionData.getLastUserEmail(this)
        val loginType: String? = SessionData.getUserLoginType(this)

        if (!TextUtils.isEmpty(lastUserEmail) && "STANDARD" != loginType) {
            mailText?.setText(lastUserEmail)
        }

        setupUi()

        // A session flag decides whether the Facebook option shows; its click listener is attached
        // only when it is visible.
        if (SessionData.isEnableFacebookButton(this)) {
            binding.facebookSignInButton.visibility = View.VISIBLE
            facebookButton?.setOnClickListener { presenter.loginWithFacebook(this) }
        } else {
            binding.facebookSignInButton.visibility = View.GONE
        }

        val btnClose = binding.closeBtn
        // Assigning replaces any existing paint flags instead of adding the underline to them.
        btnClose.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        btnClose.setOnClickListener { v ->
            Utils.preventMultiClick(v)
            finish()
        }

        binding.registratiView.setOnClickListener {
                val intent = Intent(this@LoginActivity, RegisterActivity::class.java)
                if (mMenuItem != null) {
                    intent.putExtra("current_selected_item", mMenuItem)
                }
                // When the FROM_OMBOARDING extra is present, registration starts normally and this
                // screen closes, so no result comes back here. Otherwise registerLauncher opens it
                // and its result goes to the presenter.
                if (this@LoginActivity.intent != null && this@LoginActivity.intent.hasExtra("FROM_OMBOARDING")) {
                    intent.putExtra("FROM_OMBOARDING", this@LoginActivity.intent.getStringExtra("FROM_OMBOARDING"))
                    startActivity(intent)
                    finish()
                } else {
                    registerLauncher.launch(intent)
                }
        }

        binding.accedeBtn.setOnClickListener { v ->
            Utils.preventMultiClick(v)
            val mail: String = mailText?.text?.toString() ?: ""
            val pass: String = passText?.text?.toString() ?: ""
            loginAction(mail, pass)
        }

        binding.recuperaPass.setOnClickListener { abrirRecuperaPass() }

        // Either extra set to true opens registration through the same click path as a user tap,
        // after all listeners are in place.
        if (getIntent() != null && getIntent().hasExtra(PARAM_REGISTER) && getIntent().getBooleanExtra(PARAM_REGISTER, false)) {
            binding.registratiView.performClick()
        }

        if (getIntent() != null && getIntent().hasExtra("direct_navigate_to_register") && getIntent().getBooleanExtra("direct_navigate_to_register", false)) {
            binding.registratiView.performClick()
        }

    }

    /**
     * The Google option is shown and the Huawei one hidden. Both listeners are attached anyway, so
     * only the visibility lines decide which option can be tapped.
     */
    private fun setupUi() {
        googleButtonLayout?.visibility = View.VISIBLE
        huaweiButtonLayout?.visibility = View.GONE

        googleButton?.setOnClickListener { presenter.startLoginGoogle() }
        huaweiButton?.setOnClickListener { presenter.startLoginHuawei() }
    }

    private fun loginAction(mail: String, pass: String) {
        when {
            TextUtils.isEmpty(mail) ->
                showErrorValidation(R.string.validation_mail)
            !Utils.isValidEmail(mail) ->
                showErrorValidation(R.string.validation_format_mail)
            TextUtils.isEmpty(pass) ->
                showErrorValidation(R.string.validation_pass)
            pass.length < 6 ->
                showErrorValidation(R.string.validation_pass_lenght)
            else -> {
                errorText?.visibility = View.GONE
                presenter.login(mail, pass, this@LoginActivity)
            }
        }
    }

    private fun showErrorValidation(resMsg: Int) {
        errorText?.visibility = View.VISIBLE
        errorText?.setText(resMsg)
    }

    /**
     * Builds the dialog content in code: an email field and an error label that starts hidden.
     */
    private fun abrirRecuperaPass() {
        val mContext: Context = this
        val linearLayout = LinearLayout(mContext)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.setPadding(10, 10, 10, 10)
        val etMail = EditText(mContext)
        etMail.setHint(R.string.recupera_pass_hint)
        etMail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(10, 10, 10, 10)
        linearLayout.addView(etMail, lp)
        val errorRecuperaPass = TextView(mContext)
        errorRecuperaPass.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_red_light))
        errorRecuperaPass.setVisibility(View.GONE)
        errorRecuperaPass.setPadding(10, 10, 10, 10)
        val typface = Typefaces.getTypeFace(
            getApplicationContext(),
            getString(R.string.solferino_bold)
        )
        // The bold typeface is applied only when it loads; otherwise the label keeps the default
        // font.
        if (typface != null) {
            errorRecuperaPass.setTypeface(typface)
        }
        linearLayout.addView(errorRecuperaPass)
        // The positive button's listener is replaced after show() so it can validate without closing
        val recuperarPassDialog = Utils.createSimpleAlert(mContext,
            null,
            R.string.recupera_pass_dialog)
            .setPositiveButton(R.string.send) { dialog, id -> }
            .setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss() }
            .setView(linearLayout).create()
        recuperarPassDialog.show()

        // The analytics event fires when the dialog opens, not when a request is sent.
        AnalyticsTracker.get().trackEventRecoverPass(getApplicationContext())

        // AlertDialog.getButton returns the button only after show(), which is why this wiring
        // comes after it. The email checks match loginAction's. The dialog closes only in the
        // remindPass callback, so it stays open after a validation failure.
        recuperarPassDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener {
                val mail = etMail.getText().toString()
                if (TextUtils.isEmpty(mail)) {
                    errorRecuperaPass.setVisibility(View.VISIBLE)
                    errorRecuperaPass.setText(R.string.validation_mail)
                } else if (!Utils.isValidEmail(mail)) {
                    errorRecuperaPass.setVisibility(View.VISIBLE)
                    errorRecuperaPass.setText(R.string.validation_format_mail)
                } else {
                    errorRecuperaPass.setVisibility(View.GONE)
                    presenter.remindPass(mail) {
                        recuperarPassDialog.dismiss()
                    }
                }
            }
    }

    /**
     * Edge-to-edge layout and inset adjustment apply only on API level 35 and above; older
     * versions keep the default window layout.
     */
    fun applyEdgeToEdgeIfNeeded() {
        if (Build.VERSION.SDK_INT >= 35) {
            enableEdgeToEdge()
            adjustInsets(binding.root)
        }
    }

    companion object {

        const val TAG = "LoginActivity"

        /**
         * Request codes passed to presenter.onActivityResult; their distinct values let it tell
         * the result sources apart.
         */
        const val ON_REGISTER_RESULT = 0x224

        const val PARAM_EMAIL = "email"
        const val PARAM_PASS = "pass"

        const val SESSION_ID = "sessionId"
        const val USER_ID = "userId"
        const val LOGIN_TYPE = "userFromSocial"

        /**
         * Intent extra key checked in onCreate; a true value opens registration on start.
         */
        const val PARAM_REGISTER = "register"

        const val GOOGLE_SIG_IN = 1002

        const val HUAWEI_SIGN_IN = 1003

        const val OTHER_RCS_ACCOUNT_SIGN_IN = 1004

        const val FACEBOOK_SIG_IN = 64206
    }
}
