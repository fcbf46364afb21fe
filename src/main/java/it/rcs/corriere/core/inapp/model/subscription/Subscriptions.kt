package it.rcs.corriere.core.inapp.model.subscription

import it.rcs.corriere.core.inapp.config.InAppConfig

/**
 * The user subscriptions that are currently active. Also includes the subscriptions
 * that the user has currently in queue, waiting for promo
 */
class Subscriptions(
    val itemsWithProducts: List<SubscriptionItemWithProducts>,
    private val config: InAppConfig
) {

    companion object {
        private const val FREE_PRICE_TYPE = "0"
    }

    /**
     * Active subscriptions already entitled for the user
     */
    val activeSubscriptions: List<ActiveSubscription>

    /**
     * Active subscriptions not yet entitled for the user, like subscriptions in queue/subscriptions queued because of promo
     */
    val inactiveSubscriptions: List<InactiveSubscription>

    init {
        val active = mutableListOf<ActiveSubscription>()
        val inactive = mutableListOf<InactiveSubscription>()
        val uniqueProductIds = mutableSetOf<String>()
        itemsWithProducts.forEach { (subscription, products) ->
            products.forEach { product ->
                val productDescription = product.productDescription
                // Products without a description are left out of both lists. The single lookups
                // below reject only a null description, so they still return a product whose
                // description is empty.
                if (productDescription == null || productDescription.isEmpty()) {
                    return@forEach
                }
                // The set is shared across all items, so a product id is listed once: the first
                // item that carries it wins. A product can therefore appear only under an active
                // item or only under an inactive one, depending on item order. Skipped products
                // never claim an id, because the description check runs first.
                if (!uniqueProductIds.add(product.productId)) {
                    return@forEach
                }
                val paymentMethod = subscription.buildPaymentMethod(product)
                if (subscription.isSubscriptionInactive) {
                    inactive.add(
                        subscription.buildInactiveSubscription(product, productDescription, paymentMethod)
                    )
                } else {
                    active.add(
                        subscription.buildActiveSubscription(product, productDescription, paymentMethod)
                    )
                }
            }
        }
        // Read-only copies, so the exposed lists cannot change through the builders.
        activeSubscriptions = active.toList()
        inactiveSubscriptions = inactive.toList()
    }

    /**
     * The entitlement enum status for the user. Includes the free type which can't be retrieved from [itemsWithProducts] loop
     * @return the [EntitlementStatus]
     */
    fun isUserEntitledForPriceType(priceType: String): EntitlementStatus {
        // We must check at first if the price type is free one
        if (priceType == FREE_PRICE_TYPE) {
            // This is the only status given without looking at the items, so it holds even when
            // the user has none.
            return EntitlementStatus.USER_ENTITLED
        }
        // The first item with this pid decides. canAccess is checked first, so it wins over any
        // limit flag. The total-devices limit is reported before the mobile or desktop limits.
        return itemsWithProducts.find { it.item.pid == priceType }?.item?.let {
            when {
                it.canAccess -> EntitlementStatus.USER_ENTITLED
                it.isMaxDevicesCountExceeded -> EntitlementStatus.MAX_DEVICES_COUNT_EXCEEDED
                it.isMaxMobileDevicesCountExceeded -> EntitlementStatus.MAX_MOBILE_DEVICES_COUNT_EXCEEDED
                it.isMaxDesktopDevicesCountExceeded -> EntitlementStatus.MAX_DESKTOP_DEVICES_COUNT_EXCEEDED
                it.isDeviceBlocked -> EntitlementStatus.DEVICE_BLOCKED
                it.adsSubscriptionNeedsOptIn -> EntitlementStatus.ADS_SUBSCRIPTION_NEEDS_OPT_IN
                else -> EntitlementStatus.USER_NOT_ENTITLED
            }
        } ?: EntitlementStatus.USER_NOT_ENTITLED
    }

    /**
     * Whether any of the user's items contain the given category
     * @return true if contains, false otherwise (if subscription is absent/inactive or it does not have the given category)
     */
    fun hasSubscriptionWithCategory(category: String): Boolean {
        // With no items, this and the other any() checks return false.
        return itemsWithProducts.any { it.item.hasCategory(category) }
    }

    /**
     * Whether any of the user's items have given feature
     * @return true if contains, false otherwise (if any subscription is absent/inactive or does not have given feature)
     */
    fun hasFeature(feature: String): Boolean {
        return itemsWithProducts.any { it.item.hasFeature(feature) }
    }

    /**
     * If any of the user's items can be accessed
     */
    fun canAccess(): Boolean {
        return itemsWithProducts.any { it.item.canAccess }
    }

    /**
     * Get the current user subscription type
     * The subscription type defines the types of user access available directly related to its linked product ids
     * @return the current subscription type, null if not found
     */
    fun subscriptionType(): String? {
        // Configs are tried in list order and the first full match wins. A config with no
        // categories matches every user, including one with no items, because all() on an empty
        // list is true.
        for (subscriptionTypeConfig in config.subscriptionTypes) {
            val allCategoriesMatch = subscriptionTypeConfig.categories.all { category ->
                hasSubscriptionWithCategory(category)
            }
            if (allCategoriesMatch) {
                return subscriptionTypeConfig.subscriptionName
            }
        }
        return null
    }

    /**
     * Get the current subscription type, but depending on the subscribed product ids
     */
    fun subscriptionTypeByPids(): String? {
        for (subscriptionTypeConfig in config.subscriptionTypes) {
            val includesAllPids =
                subscriptionTypeConfig.pids.all { isUserEntitledForPriceType(it) == EntitlementStatus.USER_ENTITLED }
            // Without this guard, an empty pid list would match every user, since all() is true on
            // an empty list.
            if (subscriptionTypeConfig.pids.isNotEmpty() && includesAllPids) {
                return subscriptionTypeConfig.subscriptionName
            }
        }
        return null
    }

    /**
     * Get the access model type for given price type
     * Access model type defines some further subscription details related to access model capabilities
     * @return access model type to use, will default to standard in doubt
     */
    fun accessModelTypeForPriceType(priceType: String): AccessModelType =
        subscriptionForPriceType(priceType)?.let {
            // If both family access models are configured to the same value, FAMILY_CHILD wins
            // because it is checked first.
            when {
                isChild(it) -> AccessModelType.FAMILY_CHILD
                isParent(it) -> AccessModelType.FAMILY_PARENT
                else -> AccessModelType.STANDARD
            }
        } ?: AccessModelType.STANDARD

    /**
     * Get the device access
     * This value will be not null in case the required access is family (the concept of device limits comes from family subscriptions)
     * A device access limit count defines how many devices the user can use the product before having the maximum devices limit exceeded
     */
    fun deviceAccessLimitForPriceType(priceType: String): Int? =
        subscriptionForPriceType(priceType)?.deviceAccessLimit

    /**
     * Get the device list access
     * Defines how many entitlements the user can use the product before having the maximum device  limit exceeded with list price
     */
    fun deviceListPriceAccessLimit(priceType: String): Int? =
        subscriptionForPriceType(priceType)?.deviceListPriceAccessLimit

    /**
     * Get the device promo access
     * Defines how many entitlements the user can use the product before having the maximum device limit exceeded with promo price
     */
    fun devicePromoPriceAccessLimit(priceType: String): Int? =
        subscriptionForPriceType(priceType)?.devicePromoPriceAccessLimit

    /**
     * Get esl label template by access model type
     * This value will be not null in case the required access is family (the concept of device limits comes from family subscriptions)
     */
    fun accessModelCategoryForPriceType(priceType: String): String? =
        subscriptionForPriceType(priceType)?.accessModelCategory

    /**
     * Get the device access exceeded limit
     * This value is returned only when one of the device count limits is exceeded
     */
    fun deviceAccessExceededLimitForPriceType(priceType: String): String? {
        subscriptionForPriceType(priceType)?.let {
            // The limit text is returned only when at least one device count flag is set.
            // Otherwise the result is null even if the item has a value.
            if (it.isMaxMobileDevicesCountExceeded || it.isMaxDesktopDevicesCountExceeded || it.isMaxDevicesCountExceeded) {
                return it.deviceAccessExceededLimit
            }
        }
        return null
    }

    /**
     * Retrieves: subscription active type, subscription expiration type, payment method, local price, renewal status, device limit exceeded status
     */
    fun activeSubscriptionForPriceType(priceType: String): ActiveSubscription? {
        // Unlike subscriptionForPriceType, this skips inactive items with the same pid.
        val subWithProducts = itemsWithProducts.find {
            it.item.pid == priceType && !it.item.isSubscriptionInactive
        } ?: return null
        val item = subWithProducts.item
        // Only the first product is used, and there is no dedup against other items. An item with
        // no products gives null.
        val product = subWithProducts.products.firstOrNull() ?: return null
        val productDescription = product.productDescription ?: return null
        val paymentMethod = item.buildPaymentMethod(product)
        return item.buildActiveSubscription(product, productDescription, paymentMethod)
    }

    /**
     * Retrieves: inactive subscriptions, such as queued per Promo subscriptions
     */
    fun inactiveSubscriptionForPriceType(priceType: String): InactiveSubscription? {
        val subWithProducts = itemsWithProducts.find {
            it.item.pid == priceType && it.item.isSubscriptionInactive
        } ?: return null
        val item = subWithProducts.item
        val product = subWithProducts.products.firstOrNull() ?: return null
        val productDescription = product.productDescription ?: return null
        val paymentMethod = item.buildPaymentMethod(product)
        return item.buildInactiveSubscription(product, productDescription, paymentMethod)
    }

    /**
     * Retrieve the days to next optin
     * @return the days to next optin, null if no accessible subscription matches the given price type
     */
    fun daysToNextOptin(priceType: String): Int? =
        itemsWithProducts.find {
            // An item that cannot be accessed gives null here even when its pid matches.
            it.item.canAccess && it.item.pid == priceType
        }?.item?.daysToNextOptIn

    /**
     * Retrieve the subscription id
     */
    fun subscriptionId(priceType: String): String? =
        itemsWithProducts.find {
            // A pid match alone is not enough; the item must also be accessible.
            it.item.canAccess && it.item.pid == priceType
        }?.item?.id

    fun activationIdForPriceType(priceType: String): String? =
        subscriptionForPriceType(priceType)?.activationId

    /**
     * Retrieve an active list of subscription price type ids
     */
    fun activePids(): List<String> = itemsWithProducts.map { it.item.pid }.distinct()

    /**
     * Retrieve an active list of subscription price type ids provided by isSubscriptionInactive
     */
    fun activeOrderPids(): Set<String> = itemsWithProducts.filter { !it.item.isSubscriptionInactive }
        .map { it.item.pid }.toSet()

    /**
     * Retrieve subscription price type ids which are entitled for user (USER_ENTITLED specifically)
     */
    fun entitledPids(): Set<String> = activePids()
        .filter { isUserEntitledForPriceType(it) == EntitlementStatus.USER_ENTITLED }
        .toSet()

    /**
     * Find whether given sfdcOfferId matches any of the user's subscription items
     * @return the [OfferMatch] object if any
     */
    fun findOfferMatch(sfdcOfferId: String): OfferMatch? {
        // An empty id returns null before searching, so products with an empty sfdcofferid are
        // never matched.
        if (sfdcOfferId.isEmpty()) {
            return null
        }
        return itemsWithProducts.find { subWithProducts ->
            subWithProducts.products.any { product ->
                product.sfdcofferid == sfdcOfferId
            }
        }?.let {
            // The first item with any matching product is reported.
            OfferMatch(it.item.storeType, it.item.isOfferQueued)
        }
    }

    /**
     * Retrieve SOLs as pipe-separated string
     */
    fun orderLine(): String =
         itemsWithProducts.mapNotNull { it.item.sfdcOrderLineId }.joinToString("|")

    private fun isChild(subscription: SubscriptionItem): Boolean {
        // An unset family model means no item is ever treated as child.
        val familyChildAccessModel = config.familyChildAccessModel ?: return false
        return subscription.accessModel == familyChildAccessModel
    }

    private fun isParent(subscription: SubscriptionItem): Boolean {
        val familyParentAccessModel = config.familyParentAccessModel ?: return false
        return subscription.accessModel == familyParentAccessModel
    }

    /**
     * The first item with the pid is returned whether or not it is inactive. Every per-price-type
     * getter built on this reads that same item.
     */
    private fun subscriptionForPriceType(priceType: String): SubscriptionItem? =
        itemsWithProducts.find { it.item.pid == priceType }?.item

    private fun SubscriptionItem.buildPaymentMethod(product: SubscriptionItemProduct): PaymentMethod {
        // The item's own payment method takes precedence, and the product type is the fallback.
        val rawType = paymentMethodRaw ?: product.productType
        return PaymentMethod.fromRaw(
            rawType,
            paymentDate,
            paymentCardPAN,
            paymentCardExpiryDate,
            creditCardStatus
        )
    }

    private fun SubscriptionItem.buildActiveSubscription(
        product: SubscriptionItemProduct,
        productDescription: String,
        paymentMethod: PaymentMethod
    ): ActiveSubscription {
        return ActiveSubscription(
            product.productId,
            productDescription,
            renewalStatus,
            paymentMethod,
            isMaxDevicesCountExceeded,
            isMaxMobileDevicesCountExceeded,
            isMaxDesktopDevicesCountExceeded,
            isDeviceBlocked,
            productLength,
            daysLeft,
            daysFromActivation,
            daysFromDeactivation,
            paidPrice,
            product.productType,
            nextPrice,
            product.sfdcofferid,
            sfdcOrderLineId,
            startDate,
            isOfferQueued,
        )
    }

    private fun SubscriptionItem.buildInactiveSubscription(
        product: SubscriptionItemProduct,
        productDescription: String,
        paymentMethod: PaymentMethod
    ): InactiveSubscription {
        return InactiveSubscription(
            product.productId,
            productDescription,
            renewalStatus,
            paymentMethod,
            productLength,
            paidPrice,
            product.productType,
            daysFromActivation,
            daysFromDeactivation,
            daysFromExpiration,
            product.sfdcofferid,
            isOfferQueued,
        )
    }
}
