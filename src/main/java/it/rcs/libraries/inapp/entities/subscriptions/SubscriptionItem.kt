/*
 * Parses one subscription entry from a JSONObject into read-only fields, all set during
 * construction, so a built instance never changes. Keys starting with "@" are read with
 * getString/getInt/getBoolean/getDouble when required, which throw JSONException if the key is
 * missing, and with has or optString when optional. The "product" entry may be a single object or
 * an array; both shapes become one list. The renewal text is mapped to
 * Subscriptions.RenewalStatus. The access-forbidden code is compared against the constants below
 * by the is… checks.
 */
package it.rcs.libraries.inapp.entities.subscriptions

import it.rcs.libraries.inapp.entities.subscriptions.Subscriptions.RenewalStatus
import org.json.JSONObject

class SubscriptionItem(jsonData: JSONObject) {
  companion object {
    const val START_DATE = "@startDate"
    const val EXPIRATION_DATE = "@expirationDate"
    const val PRODUCT_LENGTH = "@productLength"
    const val DAYS_LEFT = "@daysLeft"
    const val FRUITION_TYPE = "@fruitionType"
    const val CAN_ACCESS = "@canAccess"
    const val ACCESS_FORBIDDEN_CODE = "@accessForbiddenCode"
    const val CATSUB = "@catsub"
    const val FEATURES = "@features"
    const val PID = "@pid"
    const val RECURSION_STATUS = "@recursionStatus"
    const val PAID_PRICE = "@paidPrice"
    const val PAYMENT_METHOD = "@paymentMethod"
    const val PAYMENT_DATE = "@paymentDate"
    const val PAYMENT_CARD_PAN = "@paymentCardPAN"
    const val PAYMENT_CARD_EXPIRY_DATE = "@paymentCardExpiryDate"
    const val CREDIT_CARD_STATUS = "@creditCardStatus"
    const val DAYS_FROM_ACTIVATION = "@daysFromActivation"
    const val DAYS_FROM_DEACTIVATION = "@daysFromDeactivation"
    const val DAYS_FROM_EXPIRATION = "@daysFromExpiration"
    const val PRODUCT = "product"
    const val PROD_ID = "prodid"
    const val PROD_TYPE = "type"
    const val DESC = "desc"
    const val DEVICE_ACCESS_LIMIT = "@deviceAccessLimit"
    const val DEVICE_ACCESS_EXCEEDED_LIMIT = "@deviceAccessExceededLimit"
    const val ACCESS_MODEL = "@accessModel"
    const val ACCESS_MODEL_CATEGORY = "@accessModelCategory"

    /**
     * The forbidden codes are compared as whole strings with equals, so "5321" and "5322" never
     * match the "532" check; there is no prefix matching.
     */
    const val FORBIDDEN_CODE_SUBSCRIPTION_INACTIVE = "581"
    const val FORBIDDEN_CODE_MAX_DEVICES_COUNT_EXCEEDED = "532"
    const val FORBIDDEN_CODE_MAX_DESKTOP_COUNT_EXCEEDED = "5322"
    const val FORBIDDEN_CODE_MAX_MOBILE_COUNT_EXCEEDED = "5321"
    const val FORBIDDEN_CODE_DEVICE_BLOCKED = "531"
  }


  private val startDate: String = jsonData.getString(START_DATE)
  private val expirationDate: String = jsonData.getString(EXPIRATION_DATE)
  private val productLength: Int = jsonData.getInt(PRODUCT_LENGTH)
  /**
   * has() only guards a missing key; a value that is present but not numeric still makes getInt
   * throw.
   */
  private val daysLeft: Int? = if (jsonData.has(DAYS_LEFT)) jsonData.getInt(DAYS_LEFT) else null
  private val fruitionType: String = jsonData.getString(FRUITION_TYPE)
  private val canAccess: Boolean = jsonData.getBoolean(CAN_ACCESS)
  /**
   * optString gives "" when the key is absent, so all the is… forbidden-code checks then return
   * false.
   */
  private val accessForbiddenCode: String = jsonData.optString(ACCESS_FORBIDDEN_CODE)
  /**
   * Splitting an empty string gives a one-element list [""], so a missing key yields [""] rather
   * than an empty list; "news|sport" gives ["news", "sport"].
   */
  private val catSubs: List<String> = jsonData.optString(CATSUB).split("|")
  private val features: List<String> = jsonData.optString(FEATURES).split("|")
  private val pid: String = jsonData.getString(PID)
  /**
   * optString turns a missing key into "", which falls to the else branch and yields
   * NOT_AVAILABLE.
   */
  private val recursionStatus: RenewalStatus = recursionToRenewalStatus(jsonData.optString(RECURSION_STATUS))
  /**
   * Required key: getDouble also accepts a numeric string such as "9.99" and throws when the key
   * is absent or not a number.
   */
  private val paidPrice: Double = jsonData.getDouble(PAID_PRICE)
  private val paymentMethod: String? = if (jsonData.has(PAYMENT_METHOD)) jsonData.getString(PAYMENT_METHOD) else null
  private val paymentDate: String? = if (jsonData.has(PAYMENT_DATE)) jsonData.getString(PAYMENT_DATE) else null
  private val paymentCardPAN: String? = if (jsonData.has(PAYMENT_CARD_PAN)) jsonData.getString(PAYMENT_CARD_PAN) else null
  private val paymentCardExpiryDate: String? = if (jsonData.has(PAYMENT_CARD_EXPIRY_DATE)) jsonData.getString(PAYMENT_CARD_EXPIRY_DATE) else null
  private val creditCardStatus: String? = if (jsonData.has(CREDIT_CARD_STATUS)) jsonData.getString(CREDIT_CARD_STATUS) else null
  private val daysFromActivation: Int? = if (jsonData.has(DAYS_FROM_ACTIVATION)) jsonData.getInt(DAYS_FROM_ACTIVATION) else null
  private val daysFromDeactivation: Int? = if (jsonData.has(DAYS_FROM_DEACTIVATION)) jsonData.getInt(DAYS_FROM_DEACTIVATION) else null
  private val daysFromExpiration: Int? = if (jsonData.has(DAYS_FROM_EXPIRATION)) jsonData.getInt(DAYS_FROM_EXPIRATION) else null
  private val products: List<SubscriptionItemProduct>
  private val deviceAccessLimit: Int?
  private val deviceAccessExceededLimit: String
  private val accessModel: String
  private val accessModelCategory: String

  /**
   * The product list is built before the device and access-model fields; any JSONException thrown
   * here aborts construction of the whole item.
   */
  init {
    val items: MutableList<SubscriptionItemProduct> = ArrayList()
    // optJSONObject returns null both when "product" is an array and when it is missing; in the
    // missing case getJSONArray below throws, so the key is effectively required.
    val optProduct = jsonData.optJSONObject(PRODUCT)
    if (optProduct != null) {
      val prodId = optProduct.getString(PROD_ID)
      val description = optProduct.optString(DESC)
      val productType = optProduct.optString(PROD_TYPE)
      items.add(SubscriptionItemProduct(prodId, description, productType))
    } else {
      // Each array element must be an object with "prodid"; "desc" and "type" default to "" when
      // absent.
      val productArray = jsonData.getJSONArray(PRODUCT)
      for (index in 0 until productArray.length()) {
        val prodId = productArray.getJSONObject(index).getString(PROD_ID)
        val description = productArray.getJSONObject(index).optString(DESC)
        val productType = productArray.getJSONObject(index).optString(PROD_TYPE)
        items.add(SubscriptionItemProduct(prodId, description, productType))
      }
    }
    // toList copies the mutable builder into a read-only list, so callers of getProducts cannot
    // add to it through this reference.
    products = items.toList()

    val deviceAccessLimitText = jsonData.optString(DEVICE_ACCESS_LIMIT)
    // optString turns a JSON number such as 3 into "3", which parses to 3; an absent key gives "",
    // and any non-integer text gives null.
    deviceAccessLimit = deviceAccessLimitText.toIntOrNull()
    deviceAccessExceededLimit = jsonData.optString(DEVICE_ACCESS_EXCEEDED_LIMIT).toString()

    accessModel = jsonData.optString(ACCESS_MODEL)
    accessModelCategory = jsonData.optString(ACCESS_MODEL_CATEGORY)
  }

  /**
   * Converts a string recursion status in its enum counterpart.
   *
   * @param recursionStatus The recursion status.
   * @return The recursion status enum.
   */
  private fun recursionToRenewalStatus(recursionStatus: String?): RenewalStatus {
    if (recursionStatus == null) {
      return RenewalStatus.NOT_AVAILABLE
    }
    // Matching is exact and case-sensitive: "Active" or "ACTIVE" map to NOT_AVAILABLE.
    return when (recursionStatus) {
      "active" -> RenewalStatus.ACTIVE
      "deactivated" -> RenewalStatus.DEACTIVATED
      "pending" -> RenewalStatus.PENDING
      "suspended" -> RenewalStatus.SUSPENDED
      else -> RenewalStatus.NOT_AVAILABLE
    }
  }

  internal fun getStartDate(): String = startDate

  internal fun getExpirationDate(): String = expirationDate

  internal fun getProductLength(): Int = productLength

  internal fun getDaysLeft(): Int? = daysLeft

  internal fun getFruitionType(): String = fruitionType

  internal fun getCanAccess(): Boolean = canAccess

  internal fun getAccessForbiddenCode(): String = accessForbiddenCode

  /**
   * True only when the stored code is exactly "581"; an empty or other code returns false.
   */
  fun isSubscriptionInactive(): Boolean {
    if (FORBIDDEN_CODE_SUBSCRIPTION_INACTIVE == getAccessForbiddenCode()) return true
    return false
  }

  fun isDeviceBlocked(): Boolean {
    if (FORBIDDEN_CODE_DEVICE_BLOCKED == getAccessForbiddenCode()) return true
    return false
  }

  /**
   * Matches only the general "532" code; the desktop ("5322") and mobile ("5321") variants have
   * their own checks and do not count here.
   */
  fun isMaxDevicesCountExceeded(): Boolean {
    if (FORBIDDEN_CODE_MAX_DEVICES_COUNT_EXCEEDED == getAccessForbiddenCode()) return true
    return false
  }

  fun isMaxDesktopDevicesCountExceeded(): Boolean {
    if (FORBIDDEN_CODE_MAX_DESKTOP_COUNT_EXCEEDED == getAccessForbiddenCode()) return true
    return false
  }

  fun isMaxMobileDevicesCountExceeded(): Boolean {
    if (FORBIDDEN_CODE_MAX_MOBILE_COUNT_EXCEEDED == getAccessForbiddenCode()) return true
    return false
  }

  internal fun hasCategory(category: String): Boolean = catSubs.contains(category)

  internal fun hasFeature(feature: String): Boolean = features.contains(feature)

  internal fun getPid(): String = pid

  internal fun getRecursionStatus(): RenewalStatus = recursionStatus

  internal fun getPaidPrice(): Double = paidPrice

  internal fun getPaymentMethod(): String? = paymentMethod

  internal fun getPaymentDate(): String? = paymentDate

  internal fun getPaymentCardPAN(): String? = paymentCardPAN

  internal fun getPaymentCardExpiryDate(): String? = paymentCardExpiryDate

  internal fun getCreditCardStatus(): String? = creditCardStatus

  internal fun getDaysFromActivation(): Int? = daysFromActivation

  internal fun getDaysFromDeactivation(): Int? = daysFromDeactivation

  internal fun getDaysFromExpiration(): Int? = daysFromExpiration

  internal fun getProducts(): List<SubscriptionItemProduct> = products

  /**
   * Null means the limit was absent or not an integer, not that the limit is zero.
   */
  internal fun getDeviceAccessLimit(): Int? = deviceAccessLimit

  internal fun getDeviceAccessExceededLimit(): String = deviceAccessExceededLimit

  internal fun getAccessModel(): String = accessModel

  internal fun getAccessModelCategory(): String = accessModelCategory
}
