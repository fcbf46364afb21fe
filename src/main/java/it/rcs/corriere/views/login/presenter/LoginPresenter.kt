/*
 * Runs the login screen's logic for email and password, Facebook, Google and Huawei sign-ins,
 * using Retrofit callbacks. login and socialLogin send a request whose answer goes through
 * loginCallback. When that answer has status 0, the session is saved in SessionData. Standard
 * logins then continue through completeLogin, which sets up cookies, checks subscriptions, loads
 * user data and then closes the screen or opens home; social logins hand over to
 * SocialLoginHelper.checkSubscriptions instead. Error answers either open RegisterActivity or
 * fetch and resubmit the user's data through getAndUpdateDataUser and updateDataUser, which then
 * repeat the login. The shared fields accessToken and userData carry a social token and a fetched
 * profile between these asynchronous steps, and initializeView must run before anything that
 * touches mSocialLoginHelper.
 */
package it.rcs.corriere.views.login.presenter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import androidx.activity.result.ActivityResultRegistryOwner
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import it.rcs.corriere.R
import it.rcs.corriere.base.BasePresenter
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.dto.GetPasswordDataRequest
import it.rcs.corriere.data.dto.ManageCookiesResponse
import it.rcs.corriere.data.dto.runa.GetUserDataRequest
import it.rcs.corriere.data.dto.runa.GetUserDataResponse
import it.rcs.corriere.data.dto.runa.LoginRequest
import it.rcs.corriere.data.dto.runa.LoginResponse
import it.rcs.corriere.data.dto.runa.LogoutRequest
import it.rcs.corriere.data.dto.runa.SocialLoginRequest
import it.rcs.corriere.data.dto.runa.StatusResponse
import it.rcs.corriere.data.dto.runa.SubscribeAndUpdateUserRequest
import it.rcs.corriere.data.dto.runa.UserData
import it.rcs.corriere.data.service.APIManageCookiesService
import it.rcs.corriere.data.service.APIPasswordService
import it.rcs.corriere.data.service.APIService
import it.rcs.corriere.data.service.ApiUtils
import it.rcs.corriere.platform.helpers.SocialLoginHelper
import it.rcs.corriere.platform.manager.InAppManager
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.views.login.activity.LoginActivity
import it.rcs.corriere.views.login.activity.RegisterActivity
import it.rcs.corriere.views.login.contract.LoginContract

import java.io.IOException
import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Besides the view contract, it acts as the callback target for SocialLoginHelper. The small
 * overrides near the end forward to private steps so that code outside this class can start them.
 */
class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter,
    SocialLoginHelper.ActionCallback {

    /**
     * One instance is used for the object's whole life. It is given to LoginManager in
     * loginWithFacebook and exposed through facebookCallbackManager, so results forwarded in
     * onActivityResult reach the callback registered in registerFacebookCallback.
     */
    private val callbackManager: CallbackManager

    /**
     * Every request below goes through a safe call on these services, so when ApiUtils returns
     * null the request is not sent and no callback runs.
     */
    private var mPassService: APIPasswordService? = null

    private var mLoginService: APIService? = null

    private var mCookiesService: APIManageCookiesService? = null

    /**
     * Assigned only in initializeView; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private  lateinit var mSocialLoginHelper: SocialLoginHelper
    /**
     * Holds the last profile fetched by getAndUpdateDataUser or updateLocalDataUser. Once it is
     * set, updateLocalDataUser skips its network fetch and reuses it.
     */
    private var userData: UserData? = null
    /**
     * The id token from the latest socialLogin. It is stored in the session on success and reused
     * to retry a social login after updateDataUser or a return from registration. This class never
     * clears it.
     */
    private var accessToken: String? = null

    init {
        this.callbackManager = CallbackManager.Factory.create()
        this.mPassService = ApiUtils.getPasswordService()
        this.mLoginService = ApiUtils.getSslService()
        this.mCookiesService = ApiUtils.getCookieService()
    }

  /**
   * The helper is built with the view and with this presenter as its callback. The analytics
   * section event is sent only when an activity is attached.
   */
  override fun initializeView(view: LoginContract.View) {
      super.initializeView(view)

        mSocialLoginHelper = SocialLoginHelper(view,this)
        mSocialLoginHelper.initializeView()

        if (view.mActivity != null) {
            AnalyticsTracker.get()
                .trackEventSection(view.mActivity!!, "login", "Login")
        }
    }

    /**
     * The mail and pass go into the callback as well as the request, so that a successful answer
     * can store them in SessionData and a later updateDataUser can resend them.
     */
    override fun login(mail: String, pass: String, context: Context) {

        val request = LoginRequest(mail, pass)

        view.setLoading(true)

        val call = mLoginService?.loginPost("YOUR_PORTAL_KEY", request)
        call?.enqueue(loginCallback(mail, pass, AnalyticsConstant.LoginType.STANDARD,context))

    }

    override fun loginWithFacebook(context: Context) {

        // Nothing happens unless the activity can host activity-result registration. The callback
        // is registered right after the login starts, and each call registers again on the same
        // manager.
        if (view.mActivity is ActivityResultRegistryOwner) {
            LoginManager.getInstance().logInWithReadPermissions(
                view.mActivity as ActivityResultRegistryOwner,
                callbackManager,
                listOf("email")
            )
            registerFacebookCallback(callbackManager, context)
        }
    }

    override val facebookCallbackManager: CallbackManager
        get() = this.callbackManager

    /**
     * A 2xx answer runs dialogDismiss before the view is told, because the if-expression is
     * evaluated as the argument. A non-2xx answer or a network failure leaves the dialog open and
     * shows recupera_pass_error or error_conexion.
     */
    override fun remindPass(mail: String, dialogDismiss: () -> Unit) {

        val requestData = GetPasswordDataRequest(mail, "YOUR_PORTAL_KEY", "MOCR")
        view.setLoading(true)
        val call = mPassService?.requestPassChange("YOUR_PORTAL_KEY", requestData)
        call?.enqueue(object : Callback<ResponseBody> {

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                view.setLoading(false)
                view.onRestorePassResponse(if (response.isSuccessful) {
                    dialogDismiss()
                    R.string.recupera_pass_sent
                } else {
                    R.string.recupera_pass_error
                })
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                view.setLoading(false)
                view.onRestorePassResponse(R.string.error_conexion)
            }
        })
    }

    /**
     * A successful Facebook login has no email at this point, so socialLogin is called with an
     * empty email, the Facebook token and the FACEBOOK type.
     */
    private fun registerFacebookCallback(callbackManager: CallbackManager, context: Context) {
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    socialLogin("", result.accessToken.token, AnalyticsConstant.LoginType.FACEBOOK, context)
                }

                override fun onCancel() {
                }

                override fun onError(error: FacebookException) {
                }
            })
    }

    /**
     * This callback is shared by standard and social logins. It picks the next step from the HTTP
     * outcome, then from the body's status and error code, and from whether loginType is STANDARD.
     */
    private fun loginCallback(
        mail: String,
        pass: String,
        loginType: AnalyticsConstant.LoginType,
        context: Context
    ): Callback<LoginResponse?> {
        return object : Callback<LoginResponse?> {
            override fun onResponse(
                call: Call<LoginResponse?>,
                response: Response<LoginResponse?>
            ) {
                if (response.isSuccessful) {
                    val loginResponse = response.body()

                    // A successful answer is acted on only while the view still has an activity.
                    if (view.mActivity != null) {
                        val scope = CoroutineScope(Job() + Dispatchers.Main)
                        // Status 0 on a social login saves the session with the stored
                        // accessToken, records the login time and the analytics event, and then
                        // lets the helper check subscriptions for that login type.
                        if (loginResponse?.status != null && loginResponse.status == 0
                            && AnalyticsConstant.LoginType.STANDARD != loginType
                        ) {
                            SessionData.login(
                                view.mActivity!!,
                                mail,
                                pass,
                                accessToken,
                                loginType,
                                loginResponse.sessionId,
                                loginResponse.user?.idUser.toString()
                            )
                            scope.launch {
                            }
                            // The login start time is saved in milliseconds under loginDateInit.
                            PersistentData.saveParam(
                                view.mActivity!!,
                                "loginDateInit",
                                Calendar.getInstance().timeInMillis
                            );
                            AnalyticsTracker.get()
                                .trackEventLoginOk(view.mActivity!!, loginType)
                            mSocialLoginHelper.checkSubscriptions(loginType)
                        } else if (loginResponse?.status != null && loginResponse.status == 0
                            && AnalyticsConstant.LoginType.STANDARD == loginType
                        ) {
                            // Status 0 on a standard login saves the same data, then runs the
                            // cookie, subscription and profile steps in completeLogin, tied to the
                            // activity's lifecycleScope.
                            SessionData.login(
                                view.mActivity!!,
                                mail,
                                pass,
                                accessToken,
                                loginType,
                                loginResponse.sessionId,
                                loginResponse.user?.idUser.toString()
                            )
                            scope.launch {
                            }
                            PersistentData.saveParam(
                                view.mActivity!!,
                                "loginDateInit",
                                Calendar.getInstance().timeInMillis
                            );
                            AnalyticsTracker.get()
                                .trackEventLoginOk(view.mActivity!!, loginType)
                            completeLogin(view.mActivity!!, view.mActivity!!.lifecycleScope)
                        } else if (loginResponse?.status != null && loginResponse.status == 1 && loginResponse.error != null) {
                            // Status 1 with an error is routed by code. Code 5.3 opens the
                            // consents registration with the credentials and ids. Code 5.11 shows
                            // the opt-in message. Any other code fetches the profile, resubmits it
                            // and retries the login. A null user id becomes the text "null"
                            // through toString.
                            if (loginResponse.error?.errorCode == "5.3") {
                                goToRegisterScreen(
                                    mail, loginType, pass,
                                    loginResponse.user?.idUser.toString(), loginResponse.sessionId
                                )
                            } else if (loginResponse.error?.errorCode == "5.11") {
                                view.setLoading(false)
                                view.showResponseLoginError(R.string.login_opt_in_error)
                            } else {
                                // A missing session id is sent as an empty string.
                                getAndUpdateDataUser(
                                    mail, pass, loginResponse.user?.idUser.toString(),
                                    loginResponse.sessionId ?: "", loginType,context
                                )
                            }

                        } else {
                            // This covers any other status or an empty body, where the opt-in
                            // message or the generic login error is shown.
                            if (loginResponse?.error?.errorCode == "5.11") {
                                view.setLoading(false)
                                view.showResponseLoginError(R.string.login_opt_in_error)
                            } else {
                                view.setLoading(false)
                                view.showResponseLoginError(R.string.login_error)
                            }
                        }
                    }
                } else {
                    // A non-2xx answer turns off loading and parses the error body into a
                    // StatusResponse. The first entry of errorList decides the special cases.
                    view.setLoading(false)
                    try {
                        if (response.errorBody() != null) {
                            val errorBody = response.errorBody()?.string()
                            val error = StatusResponse.jsonToObject(errorBody)
                            // Code 5.1 on a social login sends the user to plain registration
                            // without a password and returns, so the helper logout and the alert
                            // below are skipped. On a standard login it falls through.
                            if (error?.error != null
                                && error.error?.errorList != null && !error.error?.errorList.isNullOrEmpty()
                                && !TextUtils.isEmpty(error.error?.errorList!![0].errorCode)
                                && error.error?.errorList!![0].errorCode == "5.1"
                            ) {
                                if (AnalyticsConstant.LoginType.STANDARD != loginType) {
                                    goToRegisterScreen(mail, loginType)
                                    return
                                }
                            }
                            // Code 5.11 shows the opt-in message, but the code goes on to the
                            // social logout and the generic alert below as well.
                            if (error?.error != null
                                && error.error?.errorList != null && !error.error?.errorList.isNullOrEmpty()
                                && !TextUtils.isEmpty(error.error?.errorList!![0].errorCode)
                                && error.error?.errorList!![0].errorCode == "5.11") {
                                view.setLoading(false)
                                view.showResponseLoginError(R.string.login_opt_in_error)
                            }
                            if (view.mActivity != null) {
                                mSocialLoginHelper.logout(loginType)
                            }
                            Utils.showErrorAlertIta(view.mActivity)
                        }
                    } catch (e: IOException) {
                        // Reading the error body can throw IOException. It is only printed, and
                        // loading is already off by then.
                        e.printStackTrace()
                    }
                }
            }

            /**
             * A network failure turns off loading and shows the connection error only while an
             * activity is attached.
             */
            override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                view.setLoading(false)
                if (view.mActivity != null) {
                    view.showErrorMessage(view.mActivity!!.getString(R.string.error_conexion))
                }
            }
        }
    }

    /**
     * This works only when the activity is a LoginActivity. A non-null pass chooses the consents
     * flow through otherRcsAccountLauncher, and a null pass chooses registerLauncher. A social 5.3
     * answer passes the empty password "", which is not null, so it still takes the consents flow.
     */
    private fun goToRegisterScreen(
        mail: String,
        loginType: AnalyticsConstant.LoginType,
        pass: String? = null,
        userID: String? = null,
        sessionID: String? = null
    ) {
        if (view.mActivity != null && view.mActivity is LoginActivity) {
            val i = Intent(view.mActivity, RegisterActivity::class.java)
            i.putExtra("email", mail)
            i.putExtra("userFromSocial", loginType.name)

            if (pass != null) {
                i.putExtra("pass", pass)
                i.putExtra("userId", userID)
                i.putExtra("sessionId", sessionID)
                i.putExtra("registration_type", "consents")
                (view.mActivity as LoginActivity).otherRcsAccountLauncher.launch(i)
            } else {
                (view.mActivity as LoginActivity).registerLauncher.launch(i)
            }

        }
    }

    /**
     * Calls onFailure without any request when the user or session id is missing, or when this
     * session id was already handled and cookies are stored. Otherwise it records the session id
     * as the last one before sending, so the mark stays even if the request then fails.
     */
    private fun manageCookie(
        context: Context,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {

        val userId = SessionData.getUserId(context)
        val sessionId = SessionData.getSessionId(context)
        var lastSessionId = SessionData.getLastSessionId(context)

        if (userId == null || sessionId == null) {
            onFailure()
            return
        }

        // Example: a second completeLogin in the same session, with cookies already saved, goes
        // straight to onFailure, which in completeLogin means logoutRequest.
        if (lastSessionId == sessionId && !SessionData.getCookies(context).isNullOrEmpty()) {
            onFailure()
            return
        }

        SessionData.setLastSessionId(context, sessionId)

        val call = mCookiesService?.manageCookies(userId, sessionId)
        call?.enqueue(manageCookiesCallback(context, onSuccess, onFailure))
    }

    private fun manageCookiesCallback(
        ctx: Context,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ): Callback<ManageCookiesResponse> {
        // Success needs both a 2xx code and a non-null body. The body's content is not read here.
        return object : Callback<ManageCookiesResponse> {
            override fun onResponse(
                call: Call<ManageCookiesResponse>,
                response: Response<ManageCookiesResponse>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    onSuccess.invoke()
                } else {
                    onFailure.invoke()
                }
            }

            override fun onFailure(call: Call<ManageCookiesResponse>, t: Throwable) {
                onFailure.invoke()
            }
        }
    }

    companion object {
        private const val COOKIE_PATH = "%1s=%2s;Version=1;Max-Age=%3s;Path=%4s"
    }

    /**
     * The token is stored before the request, so loginCallback's SessionData.login and any later
     * retry use it. The password passed on is "". With no activity, loading is turned on but no
     * request is sent.
     */
    override fun socialLogin(
        email: String,
        idToken: String,
        type: AnalyticsConstant.LoginType,
        context: Context
    ) {
        view.setLoading(true)
        this.accessToken = idToken
        if (view.mActivity != null) {
            val request: SocialLoginRequest? =
                SocialLoginRequest.builder(type, idToken, view.mActivity!!)
            val call = mLoginService?.socialLoginPost("YOUR_PORTAL_KEY", request)
            call?.enqueue(loginCallback(email, "", type, context))
        }
    }

    /**
     * Fetches the current profile, caches it in userData and passes it, with the optional consent
     * switches, to updateDataUser, which resubmits it and then retries the login.
     */
    private fun getAndUpdateDataUser(
        mail: String, pass: String, userID: String, sessionID: String, loginType: AnalyticsConstant.LoginType,
        context: Context, switchRcs: Boolean? = null, switchDati: Boolean? = null, switchComunicazione: Boolean? = null
    ) {
        view.setLoading(true)
        val getUserDataRequest = GetUserDataRequest("YOUR_PORTAL_KEY", "MOCR", sessionID)

        val call = mLoginService?.getUserData(userID, getUserDataRequest)
        call?.enqueue(object : Callback<GetUserDataResponse?> {
            override fun onResponse(
                call: Call<GetUserDataResponse?>,
                response: Response<GetUserDataResponse?>
            ) {
                // Success needs a 2xx code, a body and a user. Otherwise the raw error body text,
                // or the connection error, is shown.
                if (response.isSuccessful && response.body() != null
                    && response.body()?.user != null
                ) {
                    userData = response.body()?.user!!

                    updateDataUser(
                        mail, pass, this@LoginPresenter.userData, sessionID,
                        switchRcs, switchDati, switchComunicazione, loginType,context
                    )

                } else {
                    view.setLoading(false)
                    if (response.errorBody() != null) {
                        view.showErrorMessage(response.errorBody()?.string().toString())
                    } else {
                        if (view.mActivity != null) {
                            view.showErrorMessage(view.mActivity!!.getString(R.string.error_conexion))
                        }
                    }
                }
            }

            override fun onFailure(call: Call<GetUserDataResponse?>, t: Throwable) {
                if (view.mActivity != null) {
                    view.setLoading(false)
                    view.showErrorMessage(view.mActivity!!.getString(R.string.error_conexion))
                }
            }
        })
    }

    /**
     * Builds the update request from the fetched profile, with any non-null switch overriding the
     * stored value. switchRcs overrides privacy.others, switchDati overrides privacy.rcs and
     * switchComunicazione overrides privacy.tracking. For example, switchRcs=true with
     * others=false sends others=true, and a null switch with no profile sends false.
     */
    fun updateDataUser(
        email: String, pass: String, userData: UserData? = null, sessionID: String,
        switchRcs: Boolean? = null, switchDati: Boolean? = null,
        switchComunicazione: Boolean? = null, loginType: AnalyticsConstant.LoginType,
        context: Context
    ) {
        // An empty password is sent as null, as happens on social logins.
        val finalPassword = if (!TextUtils.isEmpty(pass)) pass else null

        val finalContactsRCS = if (switchRcs != null) switchRcs else userData?.privacy?.others
        val finalContactsSite = if (switchDati != null) switchDati else userData?.privacy?.rcs
        val finalContactsEmail = if (switchComunicazione != null) switchComunicazione else userData?.privacy?.tracking
        // Missing birth date, province and gender are sent as empty strings. A province that is
        // null inside an address also becomes "" through the elvis operator below.
        val birthDate = if (userData?.birthDate != null) userData.birthDate else ""
        val others = finalContactsRCS ?: false
        val rcs = finalContactsSite ?: false
        val tracking = finalContactsEmail ?: false
        val provinceId = if (userData?.userDetails != null && userData.userDetails?.address != null)
            userData.userDetails?.address?.provinceId else ""
        val gender = if (!TextUtils.isEmpty(userData?.userDetails?.gender)) userData?.userDetails?.gender else ""
        val subscribeAndUpdateUserRequest = SubscribeAndUpdateUserRequest(
            email, finalPassword, sessionID, birthDate ?: "",
            others, rcs, tracking, provinceId ?: "", gender ?: "", false
        )
        // With no profile the path user id is the text "null".
        val call = mLoginService?.subscribeAndUpdateUserData(
            userData?.idUser.toString(),
            subscribeAndUpdateUserRequest
        )
        call?.enqueue(object : Callback<StatusResponse?> {
            override fun onResponse(
                call: Call<StatusResponse?>,
                response: Response<StatusResponse?>
            ) {
                view.setLoading(false)
                // After a successful update the original login is repeated, with email and pass
                // for STANDARD or with the stored accessToken otherwise. With no stored token
                // nothing further happens.
                if (response.isSuccessful) {
                    when (loginType) {
                        AnalyticsConstant.LoginType.STANDARD -> {
                            login(email, pass, context)
                        }
                        else -> {
                            accessToken?.let { socialLogin(email, it, loginType, context) }
                        }
                    }
                } else {
                    // A non-2xx answer without an error body turns loading off and shows nothing.
                    if (response.errorBody() != null) {
                        view.showErrorMessage(response.errorBody()?.string().toString())
                    }
                }
            }

            override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
                if (view.mActivity != null) {
                    view.setLoading(false)
                    view.showErrorMessage(view.mActivity!!.getString(R.string.error_conexion))
                }
            }
        })
    }

    override fun getAccessToken(): String? {
        return accessToken
    }

    fun startLoginGoogle() {
        mSocialLoginHelper.startLoginGoogle()
    }

    fun startLoginHuawei() {
        mSocialLoginHelper.startLoginHuawei()
    }

    /**
     * Chain run after a standard login or through onCompleteLogin. It sets up cookies, checks
     * subscriptions, refreshes the local profile and checks subscriptions again with the current
     * activity. Then it turns loading off and either opens home or finishes the activity. A cookie
     * failure triggers logoutRequest instead.
     */
    private fun completeLogin(
        context: Context,
        coroutineScope: CoroutineScope
    ) {
        manageCookie(
            context = context,
            onSuccess = {
                InAppManager.get().checkSubscriptions(
                    context,
                    coroutineScope,
                ) {
                    updateLocalDataUser(context) {
                        // The second check and the navigation run only if an activity is still
                        // attached when the profile step ends.
                        view.mActivity?.let {
                            InAppManager.get().checkSubscriptions(
                                it,
                                coroutineScope,
                            ) {
                                view.setLoading(false)
                                // A missing extra gives null, and toString turns it into "null",
                                // which does not match, so the activity is finished.
                                val from = view.mActivity?.intent?.getStringExtra("FROM_OMBOARDING");
                                if(from.toString() == "INTEN_KEY")
                                {
                                    goToHome(context)
                                }
                                else{
                                    it.finish()
                                }

                            }
                        }
                    }
                }
            },
            onFailure = {
                logoutRequest(context)
            }
        )
    }

    /**
     * The callback is run in every outcome, including failures, so completeLogin's chain always
     * goes on. A cached userData is saved to the session without a request.
     */
    private fun updateLocalDataUser(context: Context, function: () -> Unit) {
        val userId = SessionData.getUserId(context)
        val sessionId = SessionData.getSessionId(context)
        val getUserDataRequest = GetUserDataRequest("YOUR_PORTAL_KEY", "MOCR", sessionId)

        if (userData == null) {

            val call = mLoginService?.getUserData(userId.toString(), getUserDataRequest)
            call?.enqueue(object : Callback<GetUserDataResponse?> {
                override fun onResponse(
                    call: Call<GetUserDataResponse?>,
                    response: Response<GetUserDataResponse?>
                ) {

                    if (response.isSuccessful && response.body() != null
                        && response.body()?.user != null
                    ) {
                        userData = response.body()?.user!!
                        SessionData.setUserData(view.mActivity, userData);
                        function()
                    } else {
                        if (response.errorBody() != null) {
                            view.showErrorMessage(response.errorBody()?.string().toString())
                        } else {
                            view.showErrorMessage(view.mActivity?.getString(R.string.error_conexion) ?: "")
                        }
                        function()
                    }
                }

                override fun onFailure(call: Call<GetUserDataResponse?>, t: Throwable) {
                    function()
                }
            })
        } else {
            SessionData.setUserData(view.mActivity, userData);
            function()
        }
    }

    /**
     * Routes activity results by request code: registration, consents, Facebook, Google and
     * Huawei.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, context: Context) {
        if (requestCode == LoginActivity.ON_REGISTER_RESULT) {
            // Back from the registration screen
            if (resultCode == AppCompatActivity.RESULT_OK) {
                // A missing type defaults to STANDARD. An unknown name makes valueOf throw
                // IllegalArgumentException.
                val userFromSocial = data?.getStringExtra("userFromSocial") ?: "STANDARD"
                val userFromSocialEnum = AnalyticsConstant.LoginType.valueOf(userFromSocial)
                val mail = data?.getStringExtra("email") ?: ""
                // Standard users log in again through the view with the returned credentials.
                // Social types reuse the stored token when there is one, and otherwise restart
                // their own sign-in; any type other than GMAIL and HUAWEI restarts Facebook.
                when (userFromSocialEnum) {
                    AnalyticsConstant.LoginType.STANDARD -> {
                        val pass = data?.getStringExtra("pass") ?: ""
                        view.onLoginAction(mail, pass)
                    }

                    AnalyticsConstant.LoginType.GMAIL -> {
                        val accessToken = getAccessToken()
                        if (!TextUtils.isEmpty(accessToken)) {
                            socialLogin(mail, accessToken!!, userFromSocialEnum, context)
                        } else {
                            startLoginGoogle()
                        }
                    }

                    AnalyticsConstant.LoginType.HUAWEI -> {
                        val accessToken = getAccessToken()
                        if (!TextUtils.isEmpty(accessToken)) {
                            socialLogin(mail, accessToken!!, userFromSocialEnum, context)
                        } else {
                            startLoginHuawei()
                        }
                    }

                    else -> {
                        val accessToken = getAccessToken()
                        if (!TextUtils.isEmpty(accessToken)) {
                            socialLogin(mail, accessToken!!, userFromSocialEnum, context)
                        } else {
                            loginWithFacebook(context)
                        }
                    }
                }
            }
        } else if (requestCode == LoginActivity.OTHER_RCS_ACCOUNT_SIGN_IN) {
            // Back from the consents screen
            if (resultCode == AppCompatActivity.RESULT_OK) {
                val userFromSocial = data?.getStringExtra("userFromSocial") ?: "STANDARD"
                val userFromSocialEnum = AnalyticsConstant.LoginType.valueOf(userFromSocial)
                // These extras are required and the non-null assertions throw if one is missing.
                // Missing switches default to false and, being non-null, always override the
                // stored privacy flags in updateDataUser.
                val emailFromUser = data!!.getStringExtra("email")!!
                val pass = data!!.getStringExtra("pass")!!
                val userId = data!!.getStringExtra("userId")!!
                val sessionId = data!!.getStringExtra("sessionId")

                getAndUpdateDataUser(emailFromUser, pass, userId, sessionId!!, userFromSocialEnum, context,
                    switchRcs = data!!.getBooleanExtra("switch_rcs", false),
                    switchDati = data!!.getBooleanExtra("switch_dati", false),
                    switchComunicazione = data!!.getBooleanExtra("switch_comunicazione", false))
            } else {
                // When consents are cancelled, only the spinner is cleared.
                view.setLoading(false)
            }
        } else if (requestCode == LoginActivity.FACEBOOK_SIG_IN) {
            // Passes the result to the manager registered in loginWithFacebook, which calls
            // registerFacebookCallback's callback.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == LoginActivity.GOOGLE_SIG_IN) {
            mSocialLoginHelper.onGoogleSignIn(data,context)
        } else if (requestCode == LoginActivity.HUAWEI_SIGN_IN) {
            mSocialLoginHelper.onHuaweiSignIn(data,context)
        }
    }


    /**
     * Both outcomes end by turning loading off and finishing the activity. The success path waits
     * for InAppManager's subscription check first.
     */
    private fun checkSubscriptions() {
        if (view.mActivity != null) {
            manageCookie(
                context = view.mActivity!!,
                onSuccess = {
                    InAppManager.get().checkSubscriptions(
                        view.mActivity!!,
                        view.mActivity!!.lifecycleScope,
                    ) {
                        view.setLoading(false)
                        view.mActivity?.finish()
                    }
                },
                onFailure = {
                    view.setLoading(false)
                    view.mActivity?.finish()
                }
            )
        }
    }

    override fun onCheckSubscription() {
        checkSubscriptions()
    }

    /**
     * Both callbacks are empty, so only manageCookie's own effects on SessionData remain. The
     * activity must be attached, or the assertion throws.
     */
    override fun onManageCookie() {
        manageCookie(
            context = view.mActivity!!,
            onSuccess = {

            },
            onFailure = {

            }
        )
    }

    /**
     * The activity must be attached, or the assertion throws.
     */
    override fun onCompleteLogin() {
        completeLogin(view.mActivity!!,view.mActivity!!.lifecycleScope)
    }

    override fun onSociaLogin(
        email: String,
        idToken: String,
        loginType: AnalyticsConstant.LoginType,
        context: Context
    ) {
        socialLogin(email,idToken,loginType,context)
    }

    /**
     * The request uses a service fetched again from ApiUtils, not mLoginService, with "" as the
     * user id when none is stored. Only status 0 acts: a STANDARD session is cleared and
     * checkSubscriptions closes the screen, while other login types are logged out through the
     * helper. Any other result only turns loading off.
     */
    private fun logoutRequest(context:Context) {

        val request = LogoutRequest("YOUR_PORTAL_KEY", "MOCR", SessionData.getSessionId(context))
        val call = ApiUtils.getSslService()?.logoutPost(SessionData.getUserId(context)?:"", request)

        call?.enqueue(object : Callback<StatusResponse?> {
            override fun onResponse(
                call: Call<StatusResponse?>,
                response: Response<StatusResponse?>
            ) {
                view.setLoading(false)
                if (response.isSuccessful) {
                    val logoutResponse = response.body()
                    if (logoutResponse != null && logoutResponse.status == 0) {
                        if ("STANDARD" == SessionData.getUserLoginType(context)) {
                            SessionData.logout(context)
                            checkSubscriptions()
                        } else {
                            mSocialLoginHelper.logout(context)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
                Log.d("MainContainer", "onFailure: ")
                view.setLoading(false)
            }
        })
    }


    /**
     * Starts the main container on top. The login activity itself is not finished here.
     */
    private fun goToHome(ctx:Context)
    {
        val i = Intent(ctx, MainContainerActivity::class.java)
        view?.mActivity?.startActivity(i)

    }

}
