package it.rcs.corriere.data

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.google.gson.Gson
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.data.dto.runa.GetUserDataResponse
import it.rcs.corriere.data.dto.runa.UserData
import it.rcs.libraries.inapp.entities.subscriptions.Subscriptions
import it.rcs.corriere.utils.PersistentData
import java.util.Calendar

/**
 * The signed-in user's session and the per-user flags of the View-based app, kept in the
 * preferences of [PersistentData] (strings and flags in its param file, cookies in its JSON file).
 */
object SessionData {

    private const val USER_EMAIL = "session_user_email"
    private const val USER_PASS = "session_user_pass"
    private const val ACCESS_TOKEN = "session_access_token"
    private const val LOGIN_TYPE = "session_login_type"
    private const val SESSION_ID = "session_id"
    private const val USER_ID = "session_user_id"
    private const val LAST_USER_EMAIL = "session_last_user_email"
    private const val USER_DATA = "session_user_data"
    private const val SUBSCRIPTIONS = "session_subscriptions"
    private const val ACTIVE_PIDS = "session_active_pids"
    private const val ORDER_LINE = "session_order_line"
    private const val LAST_TOKEN_SENDED = "session_last_token_sended"
    private const val PURCHASE_SKU = "session_purchase_sku"
    private const val PURCHASE_ORDER_ID = "session_purchase_order_id"
    private const val PURCHASE_TIME = "session_purchase_time"
    private const val PURCHASE_TIMESTAMP = "session_purchase_timestamp"
    private const val SURVEY_ID = "survey_id"
    private const val SURVEY_STEP = "survey_step"
    private const val SURVEY_SHOW = "survey_show"
    private const val APP_COUNT = "app_count"
    private const val LEMONDE_ABBONAMENTO = "lemonde_abbonamento"

    private const val PO_PRICE_TYPE = "PO"

    /** Whether the AppCar credit of the user is used up; set after each subscription check, not stored. */
    private var appCarUserCreditReached: Boolean = false

    /**
     * The purchase stored after a successful subscription, read once by the next subscription
     * check to send its analytics event.
     */
    class PurchaseSubscriptionItem(
        val productId: String,
        val orderId: String,
        val orderDate: Long,
        val timestamp: Long
    )

    // ---- login ----

    fun login(
        context: Context,
        email: String?,
        pass: String?,
        token: String?,
        loginType: AnalyticsConstant.LoginType?,
        sessionId: String?,
        userId: String?
    ) {
        putString(context, USER_EMAIL, email)
        putString(context, USER_PASS, pass)
        putString(context, ACCESS_TOKEN, token)
        putString(context, LOGIN_TYPE, loginType?.name)
        putString(context, SESSION_ID, sessionId)
        putString(context, USER_ID, userId)
        // The e-mail outlives the logout, to prefill the login form next time.
        putString(context, LAST_USER_EMAIL, email)
    }

    fun logout(context: Context) {
        listOf(
            USER_EMAIL, USER_PASS, ACCESS_TOKEN, LOGIN_TYPE, SESSION_ID, USER_ID, USER_DATA,
            SUBSCRIPTIONS, ACTIVE_PIDS, ORDER_LINE, PersistentData.RCS_LOGIN, PersistentData.RCS_LOGIN_MAXAGE,
            PersistentData.NUNBER_OF_DEVICES, PersistentData.NUNBER_OF_DEVICES_EXCEEDED,
            PersistentData.DEVICE_LIST_PRICE_ACCESS_LIMIT, PersistentData.DEVICE_PROMO_ACCESS_LIMIT,
            LEMONDE_ABBONAMENTO
        ).forEach { PersistentData.removeParam(context, it) }
        PersistentData.removeJSONParam(context, PersistentData.COOKIES)
        appCarUserCreditReached = false
    }

    fun isLogged(context: Context?): Boolean = !getUserId(context).isNullOrEmpty() && !getSessionId(context).isNullOrEmpty()

    fun getUserEmail(context: Context?): String? = getString(context, USER_EMAIL)

    fun getLoginEmail(context: Context?): String? = getUserEmail(context)

    fun getLastUserEmail(context: Context?): String? = getString(context, LAST_USER_EMAIL)

    fun getUserPass(context: Context?): String? = getString(context, USER_PASS)

    fun getAccessToken(context: Context?): String? = getString(context, ACCESS_TOKEN)

    fun setAccessToken(context: Context, token: String?) = putString(context, ACCESS_TOKEN, token)

    fun getUserLoginType(context: Context?): String? = getString(context, LOGIN_TYPE)

    fun getSessionId(context: Context?): String? = getString(context, SESSION_ID)

    fun getUserId(context: Context?): String? = getString(context, USER_ID)

    /** The Runa id is the user id of the session; empty when nobody is signed in. */
    fun getRunaId(context: Context?): String = getUserId(context) ?: ""

    fun getUserTrackingId(context: Context?): String? = getUserId(context)

    fun getLastSessionId(context: Context?): String? = PersistentData.getParam(context, PersistentData.LAST_SESSION_ID)

    fun setLastSessionId(context: Context, sessionId: String?) = putString(context, PersistentData.LAST_SESSION_ID, sessionId)

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    // ---- user data ----

    fun setUserData(context: Context?, response: GetUserDataResponse?) {
        setUserData(context, response?.user)
    }

    fun setUserData(context: Context?, userData: UserData?) {
        if (context == null || userData == null) return
        PersistentData.saveParam(context, USER_DATA, Gson().toJson(userData))
    }

    private fun getUserData(context: Context?): UserData? {
        val json = getString(context, USER_DATA)
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, UserData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun getUserGender(context: Context?): String? = getUserData(context)?.userDetails?.gender

    fun getUserProvince(context: Context?): String? = getUserData(context)?.userDetails?.address?.provinceId

    /** The age in whole years from the birth date ("yyyy-MM-dd..."), or null when unknown. */
    fun getUserAge(context: Context?): String? {
        val birthDate = getUserData(context)?.birthDate ?: return null
        val birthYear = birthDate.take(4).toIntOrNull() ?: return null
        val birthMonth = birthDate.drop(5).take(2).toIntOrNull() ?: 1
        val birthDay = birthDate.drop(8).take(2).toIntOrNull() ?: 1
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - birthYear
        val month = today.get(Calendar.MONTH) + 1
        if (month < birthMonth || (month == birthMonth && today.get(Calendar.DAY_OF_MONTH) < birthDay)) age--
        return if (age >= 0) age.toString() else null
    }

    // ---- cookies ----

    fun getCookies(context: Context?): MutableSet<String>? = PersistentData.getCookies(context, PersistentData.COOKIES)

    fun setCookies(context: Context?, cookies: MutableSet<String>?) = PersistentData.saveCookies(context, PersistentData.COOKIES, cookies)

    fun getRcsLogin(context: Context?): String? = PersistentData.getParam(context, PersistentData.RCS_LOGIN)

    fun setRcsLogin(context: Context, rcsLogin: String?) = putString(context, PersistentData.RCS_LOGIN, rcsLogin)

    fun getRcsLoginMaxage(context: Context?): Int = PersistentData.getParam(context, PersistentData.RCS_LOGIN_MAXAGE)?.toIntOrNull() ?: 0

    fun setRcsLoginMaxage(context: Context, maxage: Int) = PersistentData.saveParam(context, PersistentData.RCS_LOGIN_MAXAGE, maxage)

    // ---- subscriptions ----

    fun updateSubscriptions(subscriptions: Subscriptions?, context: Context) {
        if (subscriptions == null) {
            PersistentData.removeParam(context, SUBSCRIPTIONS)
        } else {
            PersistentData.saveParam(context, SUBSCRIPTIONS, Gson().toJson(subscriptions))
        }
    }

    fun getSubscriptions(context: Context?): Subscriptions? {
        val json = getString(context, SUBSCRIPTIONS)
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, Subscriptions::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun setActivePids(context: Context, pids: List<String>?) {
        PersistentData.saveParam(context, ACTIVE_PIDS, (pids ?: emptyList()).joinToString(","))
    }

    fun getActivePids(context: Context?): List<String> =
        getString(context, ACTIVE_PIDS)?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()

    /** A subscriber is a signed-in user with at least one active price type. */
    fun isAbbonati(context: Context?): Boolean = isLogged(context) && getActivePids(context).isNotEmpty()

    fun isSubscriptor(context: Context?): Boolean = isAbbonati(context)

    /** Whether the active price types include the "PO" one, which opens premium content. */
    fun isPOSubscriptor(context: Context?): Boolean = isLogged(context) && getActivePids(context).contains(PO_PRICE_TYPE)

    fun setOrderLine(context: Context, orderLine: String?) = putString(context, ORDER_LINE, orderLine)

    fun getOrderLine(context: Context?): String? = getString(context, ORDER_LINE)

    fun saveMaxAccesDevices(context: Context, maxDevices: Int?) =
        putString(context, PersistentData.NUNBER_OF_DEVICES, maxDevices?.toString())

    fun getMaxAccessDevices(context: Context?): String? = getString(context, PersistentData.NUNBER_OF_DEVICES)

    fun saveMaxAccesDevicesExceeded(context: Context, maxDevicesExceeded: String?) =
        putString(context, PersistentData.NUNBER_OF_DEVICES_EXCEEDED, maxDevicesExceeded)

    fun getMaxAccessDevicesExceeded(context: Context?): String? = getString(context, PersistentData.NUNBER_OF_DEVICES_EXCEEDED)

    fun saveDeviceListPriceAccessLimit(context: Context, limit: Int?) =
        putString(context, PersistentData.DEVICE_LIST_PRICE_ACCESS_LIMIT, limit?.toString())

    fun getDeviceListPriceAccessLimit(context: Context?): Int? =
        getString(context, PersistentData.DEVICE_LIST_PRICE_ACCESS_LIMIT)?.toIntOrNull()

    fun saveDevicePromoAccessLimit(context: Context, limit: Int?) =
        putString(context, PersistentData.DEVICE_PROMO_ACCESS_LIMIT, limit?.toString())

    fun getDevicePromoAccessLimit(context: Context?): Int? =
        getString(context, PersistentData.DEVICE_PROMO_ACCESS_LIMIT)?.toIntOrNull()

    fun getLemondeAbbonamento(context: Context?): String? = getString(context, LEMONDE_ABBONAMENTO) ?: getRcsLogin(context)

    fun setShowParentDialog(context: Context, show: Boolean) =
        PersistentData.saveParam(context, PersistentData.SHOW_PARENT_DIALOG, show)

    fun getLastTokenSended(context: Context?): String? = getString(context, LAST_TOKEN_SENDED)

    fun setLastTokenSended(context: Context, token: String?) = putString(context, LAST_TOKEN_SENDED, token)

    fun setPurchaseSubscription(activity: Context, sku: String, orderId: String, purchaseTime: Long) {
        PersistentData.saveParam(activity, PURCHASE_SKU, sku)
        PersistentData.saveParam(activity, PURCHASE_ORDER_ID, orderId)
        PersistentData.saveParam(activity, PURCHASE_TIME, purchaseTime.toString())
        PersistentData.saveParam(activity, PURCHASE_TIMESTAMP, System.currentTimeMillis().toString())
    }

    fun getPurchaseSubscription(context: Context): PurchaseSubscriptionItem = PurchaseSubscriptionItem(
        productId = getString(context, PURCHASE_SKU) ?: "",
        orderId = getString(context, PURCHASE_ORDER_ID) ?: "",
        orderDate = getString(context, PURCHASE_TIME)?.toLongOrNull() ?: 0L,
        timestamp = getString(context, PURCHASE_TIMESTAMP)?.toLongOrNull() ?: 0L
    )

    fun setAppCarUserCreditReached(reached: Boolean) {
        appCarUserCreditReached = reached
    }

    fun isAppCarUserCreditReached(): Boolean = appCarUserCreditReached

    // ---- notifications and topics ----

    fun isEnableNotifications(context: Context?): Boolean =
        PersistentData.getParam(context, PersistentData.NOTIFICATION_ENABLE)?.toBoolean() ?: true

    fun setEnableNotifications(enable: Boolean, context: Context) =
        PersistentData.saveParam(context, PersistentData.NOTIFICATION_ENABLE, enable.toString())

    fun getCheckedTopics(context: Context?): String = getString(context, PersistentData.CHECKED_TOPICS) ?: ""

    fun setCheckedTopics(context: Context, topics: String?) = putString(context, PersistentData.CHECKED_TOPICS, topics ?: "")

    fun getCheckedTopicsExternalId(context: Context?): String =
        getString(context, PersistentData.CHECKED_TOPICS_EXTERNAL_ID) ?: ""

    fun setCheckedTopicsExternalId(context: Context, topics: String?) =
        putString(context, PersistentData.CHECKED_TOPICS_EXTERNAL_ID, topics ?: "")

    fun getCheckedPodcast(context: Context?): String = getString(context, PersistentData.CHECKED_PODCAST) ?: ""

    fun setCheckedPodcast(context: Context, podcasts: String?) = putString(context, PersistentData.CHECKED_PODCAST, podcasts ?: "")

    /** The topics kept in the local list [from] (comma separated in the preferences). */
    fun getTopicsFromLocalList(context: Context?, from: String): List<String>? =
        getString(context, from)?.split(",")?.filter { it.isNotEmpty() }

    /** Writes [topics] to the local list [from], after the ones already there when [append]. */
    fun setTopicFromToLocalList(context: Context, topics: List<String>?, from: String, append: Boolean) {
        val newTopics = (if (append) getTopicsFromLocalList(context, from).orEmpty() else emptyList()) + topics.orEmpty()
        putString(context, from, newTopics.joinToString(","))
    }

    fun isInitAccengage(context: Context?): Boolean = PersistentData.getBooleanParam(context, PersistentData.ATTR_INIT_AIRSHIP)

    fun initAirship(context: Context) = PersistentData.saveParam(context, PersistentData.ATTR_INIT_AIRSHIP, true)

    fun getMigrationFromAirship(context: Context?): Boolean =
        PersistentData.getBooleanParam(context, PersistentData.MIGRATION_FROM_AIRSHIP_BOOLEAN)

    fun setMigrationFromAirship(context: Context, migrated: Boolean) =
        PersistentData.saveParam(context, PersistentData.MIGRATION_FROM_AIRSHIP_BOOLEAN, migrated)

    fun hasInboxEverShown(context: Context?): Boolean = PersistentData.getBooleanParam(context, PersistentData.ATTR_INBOX_EVER_SHOWN)

    fun initInbox(context: Context) = PersistentData.saveParam(context, PersistentData.ATTR_INBOX_EVER_SHOWN, true)

    fun getFirebaseToken(context: Context?): String? = getString(context, PersistentData.FIREBASE_TOKEN)

    fun setFirebaseToken(context: Context, token: String?) = putString(context, PersistentData.FIREBASE_TOKEN, token)

    fun getPushNotificationToken(context: Context?): String? =
        getFirebaseToken(context)?.takeIf { it.isNotEmpty() } ?: getString(context, PersistentData.PUSH_KIT_TOKEN)

    // ---- other flags ----

    fun isEnableFacebookButton(context: Context?): Boolean = PersistentData.getBooleanParam(context, PersistentData.ATTR_FB_SIGNIN)

    fun setEnableFacebookButton(context: Context, enable: Boolean?) =
        PersistentData.saveParam(context, PersistentData.ATTR_FB_SIGNIN, enable ?: false)

    fun isVideoOn(context: Context?): Boolean = PersistentData.getBooleanParam(context, PersistentData.VIDEO_AUDIO_ON)

    fun getSurveyId(context: Context?): String? = getString(context, SURVEY_ID)

    fun setSurveyId(context: Context, surveyId: String?) = putString(context, SURVEY_ID, surveyId)

    fun getSurveyStep(context: Context?): Int = getString(context, SURVEY_STEP)?.toIntOrNull() ?: 0

    /** Moves the survey to its next step. */
    fun setSurveyStep(context: Context) = PersistentData.saveParam(context, SURVEY_STEP, getSurveyStep(context) + 1)

    fun resetSurveyStep(context: Context) = PersistentData.saveParam(context, SURVEY_STEP, 0)

    fun getShowSurvey(context: Context?): Boolean = PersistentData.getBooleanParam(context, SURVEY_SHOW)

    fun setShowSurvey(context: Context, show: Boolean) = PersistentData.saveParam(context, SURVEY_SHOW, show)

    /** The number of app starts counted since the last reset. */
    fun getAppCount(context: Context?): Int = getString(context, APP_COUNT)?.toIntOrNull() ?: 0

    fun resetAppCount(context: Context) = PersistentData.saveParam(context, APP_COUNT, 0)

    /** Counts one more start of the app, for the survey steps. */
    fun increaseAppCount(context: Context) = PersistentData.saveParam(context, APP_COUNT, getAppCount(context) + 1)

    // ---- helpers ----

    private fun getString(context: Context?, key: String): String? = PersistentData.getParam(context, key)

    private fun putString(context: Context, key: String, value: String?) {
        if (value == null) {
            PersistentData.removeParam(context, key)
        } else {
            PersistentData.saveParam(context, key, value)
        }
    }
}
