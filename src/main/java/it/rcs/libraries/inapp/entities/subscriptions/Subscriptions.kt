/*
 * The constructor builds two read-only lists once from the SubscriptionItem entries. Each product
 * with a non-empty description and an id not seen before becomes an ActiveSubscription or an
 * InactiveSubscription, according to its entry's isSubscriptionInactive. The price-type queries do
 * not use those lists. They look up the first entry whose pid equals the price type and read its
 * access, device and category fields. Both builder extensions share buildPaymentMethod, which
 * falls back to the product type when the entry has no payment method.
 */
package it.rcs.libraries.inapp.entities.subscriptions

/**
 * The subscription entries of a user, split into active and inactive subscriptions per product.
 */
class Subscriptions(private val items: List<SubscriptionItem>) {

  enum class RenewalStatus {
    ACTIVE,
    DEACTIVATED,
    PENDING,
    SUSPENDED,
    NOT_AVAILABLE
  }

  enum class AccessModelTypes {
    STANDARD,
    FAMILY_PARENT,
    FAMILY_CHILD
  }

  enum class EntitlementStatus {
    USER_ENTITLED,
    USER_NOT_ENTITLED,
    MAX_DEVICES_COUNT_EXCEEDED,
    MAX_MOBILE_DEVICES_COUNT_EXCEEDED,
    MAX_DESKTOP_DEVICES_COUNT_EXCEEDED,
    DEVICE_BLOCKED
  }

  companion object {
    private const val FREE_PRICE_TYPE = "0"
  }

  val activeSubscriptionsItems: List<ActiveSubscription>
  val inactiveSubscriptionsItems: List<InactiveSubscription>

  init {
    val active = mutableListOf<ActiveSubscription>()
    val inactive = mutableListOf<InactiveSubscription>()
    val uniqueProductIds = mutableSetOf<String>()
    items.forEach { item ->
      item.getProducts().forEach { product ->
        if (product.productDescription.isEmpty() || !uniqueProductIds.add(product.productId)) {
          return@forEach
        }
        if (item.isSubscriptionInactive()) {
          inactive.add(item.buildInactiveSubscription(product))
        } else {
          active.add(item.buildActiveSubscription(product))
        }
      }
    }
    // toList copies the builders, so the exposed lists cannot change after construction.
    activeSubscriptionsItems = active.toList()
    inactiveSubscriptionsItems = inactive.toList()
  }

  fun isUserEntitledForPriceType(priceType: String): EntitlementStatus {
    // Price type "0" is free and counts as entitled without looking at any entry.
    if (priceType == FREE_PRICE_TYPE) {
      return EntitlementStatus.USER_ENTITLED
    }
    return subscriptionForPriceType(priceType)?.let {
      // The checks run in this order, so an entry that grants access is USER_ENTITLED even if it
      // also flags an exceeded device count. The total device count is tested before the mobile
      // and desktop counts, and a price type with no entry gives USER_NOT_ENTITLED.
      when {
        it.getCanAccess() -> EntitlementStatus.USER_ENTITLED
        it.isMaxDevicesCountExceeded() -> EntitlementStatus.MAX_DEVICES_COUNT_EXCEEDED
        it.isMaxMobileDevicesCountExceeded() -> EntitlementStatus.MAX_MOBILE_DEVICES_COUNT_EXCEEDED
        it.isMaxDesktopDevicesCountExceeded() -> EntitlementStatus.MAX_DESKTOP_DEVICES_COUNT_EXCEEDED
        it.isDeviceBlocked() -> EntitlementStatus.DEVICE_BLOCKED
        else -> EntitlementStatus.USER_NOT_ENTITLED
      }
    } ?: EntitlementStatus.USER_NOT_ENTITLED
  }

  /**
   * Unlike the price-type queries, this looks at every entry, and an empty list gives false.
   */
  fun canAccess(): Boolean = items.any { it.getCanAccess() }

  fun subscriptionTypeByPids(): String? = null

  fun deviceAccessLimitForPriceType(priceType: String): Int? =
    subscriptionForPriceType(priceType)?.getDeviceAccessLimit()

  /** The entries carry no list-price limit. */
  fun deviceListPriceAccessLimit(priceType: String): Int? = null

  /** The entries carry no promo-price limit. */
  fun devicePromoPriceAccessLimit(priceType: String): Int? = null

  fun accessModelCategoryForPriceType(priceType: String): String? =
    subscriptionForPriceType(priceType)?.getAccessModelCategory()

  fun deviceAccessExceededLimitForPriceType(priceType: String): String? {
    subscriptionForPriceType(priceType)?.let {
      // The exceeded limit is returned only when the first entry of that price type flags one of
      // the three device counts; otherwise the result is null.
      if (it.isMaxMobileDevicesCountExceeded() || it.isMaxDesktopDevicesCountExceeded() || it.isMaxDevicesCountExceeded()) {
        return it.getDeviceAccessExceededLimit()
      }
    }
    return null
  }

  fun activeSubscriptionForPriceType(priceType: String): ActiveSubscription? {
    // Inactive entries are skipped here, and only the first product of the found entry is used,
    // without the description and duplicate filter applied in init.
    val item = items.find { it.getPid() == priceType && !it.isSubscriptionInactive() } ?: return null
    val product = item.getProducts().firstOrNull() ?: return null
    return item.buildActiveSubscription(product)
  }

  /**
   * distinct keeps the order in which each pid first appears, and pids of inactive entries are
   * included.
   */
  fun activePids(): List<String> = items.map { it.getPid() }.distinct()

  /** The entries carry no order lines. */
  fun orderLine(): String = ""

  private fun subscriptionForPriceType(priceType: String): SubscriptionItem? =
    items.find { it.getPid() == priceType }

  private fun SubscriptionItem.buildPaymentMethod(product: SubscriptionItemProduct): PaymentMethod =
    PaymentMethod(
      getPaymentMethod() ?: product.productType,
      getPaymentDate(),
      getPaymentCardPAN(),
      getPaymentCardExpiryDate(),
      getCreditCardStatus()
    )

  /**
   * Values the entries do not carry are passed as null, an empty string or false.
   */
  private fun SubscriptionItem.buildActiveSubscription(product: SubscriptionItemProduct): ActiveSubscription =
    ActiveSubscription(
      product.productId,
      product.productDescription,
      getRecursionStatus(),
      buildPaymentMethod(product),
      isMaxDevicesCountExceeded(),
      isMaxMobileDevicesCountExceeded(),
      isMaxDesktopDevicesCountExceeded(),
      isDeviceBlocked(),
      getProductLength(),
      getDaysLeft(),
      getDaysFromActivation(),
      getDaysFromDeactivation(),
      getPaidPrice(),
      product.productType,
      null,
      "",
      null,
      getStartDate(),
      false,
    )

  private fun SubscriptionItem.buildInactiveSubscription(product: SubscriptionItemProduct): InactiveSubscription =
    InactiveSubscription(
      product.productId,
      product.productDescription,
      getRecursionStatus(),
      buildPaymentMethod(product),
      getProductLength(),
      getPaidPrice(),
      product.productType,
      getDaysFromActivation(),
      getDaysFromDeactivation(),
      getDaysFromExpiration(),
      "",
      false,
    )
}
