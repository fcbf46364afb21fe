package it.rcs.corriere.core.piano.composer

import it.rcs.corriere.core.domain.piano.model.PianoCustomVariables
import android.util.Log
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.AuthUser
import it.rcs.corriere.core.domain.piano.PianoCustomVariablesProvider
import it.rcs.corriere.core.domain.piano.model.PianoPageContext
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieRepository
import it.rcs.corriere.core.inapp.model.subscription.ActiveSubscription
import it.rcs.corriere.core.inapp.model.subscription.EntitlementStatus
import it.rcs.corriere.core.inapp.model.subscription.InactiveSubscription
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions
import it.rcs.corriere.core.piano.customvariables.cache.CustomVariablesCache
import it.rcs.corriere.core.piano.usermanager.model.SignedUpClubValue
import it.rcs.corriere.core.piano.usermanager.repository.SignedUpClubRepository
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

private const val TAG = "PianoCVBuilder"

/**
 * Keys are sent exactly as written, so the camelCase ones and "payd_price" must not be renamed to
 * match the field names.
 */
object CustomVariablesBuilder {

    /**
     * buildMap keeps insertion order, so entries iterate in the order of the puts below.
     */
    fun build(variables: PianoCustomVariables): Map<String, String> = buildMap {
        putIfApplicable("user_is_logged_in", variables.userIsLoggedIn)
        putIfApplicable("app_support_upselling", variables.appSupportUpselling)
        putIfApplicable("device_type", variables.deviceType)
        putIfApplicable("catalog_type", variables.catalogType)
        putIfApplicable("app_id", variables.appId)
        putIfApplicable("build_id", variables.buildId)
        putIfApplicable("app_version", variables.appVersion)
        putIfApplicable("store_type", variables.storeType)
        putIfApplicable("is_country_supported", variables.isCountrySupported)
        putIfApplicable("product_type", variables.productType)
        putIfApplicable("product_giochi", variables.productGiochi)
        putIfApplicable("product_lettura", variables.productLettura)
        putIfApplicable("product_digita", variables.productDigita)
        putIfApplicable("can_access", variables.canAccess)
        putIfApplicable("access_model", variables.accessModel)
        putIfApplicable("access_model_category", variables.accessModelCategory)
        putIfApplicable("access_forbidden_code", variables.accessForbiddenCode)
        putIfApplicable("device_access_limit", variables.deviceAccessLimit)
        putIfApplicable("credit_card_status", variables.creditCardStatus)
        putIfApplicable("recursion_status", variables.recursionStatus)
        putIfApplicable("days_from_activation", variables.daysFromActivation)
        putIfApplicable("days_from_deactivation", variables.daysFromDeactivation)
        putIfApplicable("days_from_expiration", variables.daysFromExpiration)
        putIfApplicable("days_left", variables.daysLeft)
        putIfApplicable("product_length", variables.productLength)
        putIfApplicable("payd_price", variables.paidPrice)
        putIfApplicable("next_price", variables.nextPrice)
        putIfApplicable("isOfferQueued", variables.isOfferQueued)
        putIfApplicable("paymentMethod", variables.paymentMethod)
        putIfApplicable("sfdcofferid", variables.sfdcOfferId)
        putIfApplicable("digital_category", variables.digitalCategory)
        putIfApplicable("grace_period", variables.gracePeriod)
        putIfApplicable("prv_tracking", variables.prvTracking)
        putIfApplicable("ok_gruppo", variables.okGruppo)
        putIfApplicable("signed_up_club", variables.signedUpClub)
        putIfApplicable("section", variables.section)
        putIfApplicable("type", variables.pageType)
        putIfApplicable("subsection", variables.subSection)
        putIfApplicable("is_homepage", variables.isHomepage)
        // Extra piano.variables param
        putIfApplicable("extraPianoParam", variables.extraPianoParam)
        // Extension point — merged last so callers can override well-known keys if needed
        for ((key, value) in variables.additionalVariables) {
            // A later put replaces an earlier one with the same key. An empty additional value is
            // skipped, though, so it never clears a fixed key.
            putIfApplicable(key, value)
        }
    }

    /**
     * Puts [key] into this map only when [rawValue] is not empty.
     */
    private fun MutableMap<String, String>.putIfApplicable(key: String, rawValue: String) {
        // Only a truly empty string is left out. A whitespace-only value such as " " is still
        // sent.
        if (rawValue.isNotEmpty()) {
            this[key] = rawValue
        }
    }

}

/**
 * Composes the Piano Custom Variables from the app constants, the page
 * context and the last known subscriptions and, for authenticated users,
 * from the privacy flags, the server Custom Variables and the loyalty
 * cluster.
 *
 * - [build] for regular pages. Callers may override a value by including
 *   [ExtraKey] keys in `extraVariables`; unknown keys are logged and dropped.
 * - [buildForShowcase] for the showcase screen. A caller-provided
 *   `extraPianoParam` wins; otherwise the slug falls back to the last
 *   segment of the lowercased `originUrl`.
 */
class PianoCustomVariablesBuilder(
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val authStateHolder: AuthStateHolder,
    private val customVariablesCache: CustomVariablesCache,
    private val signedUpClubRepository: SignedUpClubRepository,
    private val pageContextStateHolder: PageContextStateHolder,
    private val webViewCookieRepository: WebViewCookieRepository,
    private val deviceIdProvider: DeviceIdProvider,
    private val pianoAppConstants: PianoAppConstants,
) : PianoCustomVariablesProvider {

    override suspend fun build(pageContext: PianoPageContext, extraVariables: Map<String, String>): PianoCustomVariables {
        val authState = authStateHolder.authState.value
        val lastSubscriptions = lastSubscriptionsHolder.state.value
        val base = buildAppConstants(authState)
            .applyPageContext(pageContext)
            .applyClientSubscription(lastSubscriptions)
        // The order is load-bearing. Server values from applyAuthenticatedSources override the
        // client subscription fields. applyStoreTypeAndOfferQueued only fills storeType and
        // isOfferQueued when they are still empty, so it must run after the server step.
        // overlayExtras runs last so a caller's "ishomepage" beats the page-context value.
        return base
            .applyAuthenticatedSources(authState, lastSubscriptions)
            .applyStoreTypeAndOfferQueued(lastSubscriptions)
            .overlayExtras(extraVariables)
    }

    override suspend fun buildForShowcase(
        pageContext: PianoPageContext,
        catalogType: String,
        originUrl: String?,
        extraPianoParam: String?,
    ): PianoCustomVariables {
        // Everything from build is inherited; only catalogType and showcaseSlug are replaced.
        val base = build(pageContext)
        // Precedence: caller-provided [extraPianoParam] wins; otherwise fall
        // back to the last segment of [originUrl] lowercased.
        val slug = extraPianoParam
            ?: originUrl?.lowercase()?.split("/")?.lastOrNull()
        return base.copy(
            catalogType = catalogType,
            extraPianoParam = slug.orEmpty(),
        )
    }

    override suspend fun buildDynamicShowcaseVariables(): Map<String, String> {
        val subscriptions = lastSubscriptionsHolder.state.value ?: return emptyMap()
        val pidType = subscriptions.subscriptionTypeByPids().orEmpty()
        // An empty PID type emits no keys rather than keys ending in an underscore.
        if (pidType.isEmpty()) return emptyMap()
        // For a pidType of "GM" this yields product_type_GM="true" and can_access_GM="true".
        return mapOf(
            "$KEY_PRODUCT_TYPE_PREFIX$pidType" to "true",
            "$KEY_CAN_ACCESS_PREFIX$pidType" to "true",
        )
    }

    /**
     * isAuthenticated is the lowercase string "true" or "false". The remaining fields are
     * app-level and ignore the page and subscriptions.
     */
    private fun buildAppConstants(authState: AuthState): PianoCustomVariables =
        PianoCustomVariables(
            userIsLoggedIn = (authState is AuthState.Authenticated).toString(),
            appSupportUpselling = "true",
            deviceType = DEVICE_TYPE_GOOGLE,
            appId = pianoAppConstants.appId,
            buildId = pianoAppConstants.buildId,
            appVersion = pianoAppConstants.appVersion,
            isCountrySupported = pianoAppConstants.isCountrySupported,
        )

    private fun PianoCustomVariables.applyPageContext(
        callerContext: PianoPageContext,
    ): PianoCustomVariables {
        // Caller-passed context wins; fall back to the holder value only
        // when the caller passed the empty context.
        val ctx = if (callerContext != PianoPageContext.EMPTY) callerContext
        else pageContextStateHolder.state.value
        // ishomepage is sent as lowercase "true"/"false".
        return copy(
            section = ctx.section.orEmpty(),
            pageType = ctx.pageType.orEmpty(),
            subSection = ctx.subSection.orEmpty(),
            isHomepage = ctx.isHomepage.toString(),
        )
    }

    /** Keys callers may pass in `extraVariables`. */
    private object ExtraKey {
        const val IS_HOMEPAGE = "ishomepage"
    }

    // Price types that entitle the user to the games product.
    private object PidType {
        const val GM = "GM"
        const val NVGPREM = "NVGPREM"
        const val AL = "AL"
    }

    private fun PianoCustomVariables.applyClientSubscription(
        subscriptions: Subscriptions?,
    ): PianoCustomVariables {
        // productGiochi is set before the early return, so it is "false" rather than unset when
        // there are no subscriptions.
        val withClientGiochi = copy(productGiochi = calculateProductGiochi(subscriptions))
        if (subscriptions == null ||
            (subscriptions.activeSubscriptions.isEmpty() &&
                subscriptions.inactiveSubscriptions.isEmpty())
        ) {
            // With no subscriptions, productType, canAccess and the per-subscription fields keep
            // their defaults.
            return withClientGiochi
        }

        val pidType = subscriptions.subscriptionTypeByPids().orEmpty()
        val withProductClient = withClientGiochi.copy(
            productType = pidType,
            canAccess = subscriptions.canAccess().toString(),
        )

        // The most recently started active subscription wins; otherwise the
        // first inactive one is used.
        val activeSub = subscriptions.activeSubscriptions.maxByOrNull { it.startDate }
        return when {
            // formatPrice uses the Italian decimal comma, so a price of 9.9 is sent as "9,90".
            activeSub != null -> populateFromActive(withProductClient, activeSub)
            else -> {
                // Inactive subscriptions are taken in list order; only the first is used.
                val inactiveSub = subscriptions.inactiveSubscriptions.firstOrNull()
                if (inactiveSub != null) {
                    populateFromInactive(withProductClient, inactiveSub)
                } else {
                    withProductClient
                }
            }
        }
    }

    private fun PianoCustomVariables.overlayExtras(
        extras: Map<String, String>,
    ): PianoCustomVariables {
        // Skips the loop and the copies when there is nothing to overlay.
        if (extras.isEmpty()) return this
        var result = this
        for ((key, value) in extras) {
            when (key) {
                // The value is copied as given, with no lowercasing or validation.
                ExtraKey.IS_HOMEPAGE -> result = result.copy(isHomepage = value)
                else -> {
                    // Unknown keys are logged and dropped.
                    Log.w(TAG, "Unknown extra Custom Variable key '$key' — dropped (not modelled)")
                }
            }
        }
        return result
    }

    private suspend fun PianoCustomVariables.applyAuthenticatedSources(
        authState: AuthState,
        subscription: Subscriptions?,
    ): PianoCustomVariables {
        // Unauthenticated users get no privacy flags, server Custom Variables or loyalty cluster.
        if (authState !is AuthState.Authenticated) return this
        // A blank userId becomes null here; later steps treat null as "no usable userId".
        val userId = authState.session.userId.takeIf { it.isNotBlank() }
        // Privacy flags are applied even when the userId is blank; only the
        // userId-keyed paths are skipped.
        var result = applyPrivacy(authState.session.user)

        // Server Custom Variables are fetched only when the user has active PIDs.
        if (hasSubscriptions(subscription)) {
            // Computed only when active PIDs exist, because the server request is gated on them.
            val onlyAlive = computeOnlyAlive(subscription)
            Log.d(TAG, "Server CV gated ON — requesting with onlyAlive=$onlyAlive")
            // A null userId is passed on, and the cache is then keyed by the device id.
            result = result.applyServerCustomVariables(userId, onlyAlive)
        } else {
            Log.d(TAG, "Server CV skipped — user has no subscription order")
        }

        // The loyalty cluster lookup needs a non-blank userId.
        if (userId == null) {
            Log.d(TAG, "Skipping loyalty cluster: authenticated user has a blank userId")
            // cvValue is left at its default, not set to "N/A".
            return result
        }

        return result.applyLoyaltyCluster(userId)
    }

    /**
     * Sets [PianoCustomVariables.cvValue] from the user's loyalty cluster, or
     * "N/A" when the cluster is unknown. Authenticated users with a blank
     * userId are short-circuited in [applyAuthenticatedSources] before reaching this.
     */
    private suspend fun PianoCustomVariables.applyLoyaltyCluster(
        userId: String,
    ): PianoCustomVariables {
        // Any non-cancellation failure maps to Unknown and is then sent as "N/A".
        val value = safeResolve(SignedUpClubValue.Unknown, "get loyalty cluster") {
            signedUpClubRepository.getCluster(userId)
        }
        return copy(
            signedUpClub = if (value == SignedUpClubValue.Unknown) APPLICABLE_BUT_UNAVAILABLE else value.cvValue,
        )
    }

    private fun PianoCustomVariables.applyPrivacy(user: AuthUser?): PianoCustomVariables {
        // When [user] is null the "N/A" sentinel is emitted.
        return copy(
            prvTracking = when {
                // A missing user sends "N/A" for both flags rather than "false".
                user == null -> APPLICABLE_BUT_UNAVAILABLE
                user.privacyTracking -> PRIVACY_GRANTED
                else -> PRIVACY_DENIED
            },
            okGruppo = when {
                user == null -> APPLICABLE_BUT_UNAVAILABLE
                user.privacyRcs -> PRIVACY_GRANTED
                else -> PRIVACY_DENIED
            },
        )
    }

    /** True when the user holds at least one active PID. */
    private fun hasSubscriptions(subscriptions: Subscriptions?): Boolean =
        subscriptions != null && subscriptions.activePids().isNotEmpty()

    /**
     * Fetches the server Custom Variables through [customVariablesCache] and
     * overrides the known fields on [this]; unknown keys go into the extras.
     * On failure the "N/A" sentinel is applied via [applyServerFailureSentinel].
     */
    private suspend fun PianoCustomVariables.applyServerCustomVariables(
        userId: String?,
        onlyAlive: Boolean,
    ): PianoCustomVariables {
        val (deviceId, rcsLogin, sessionCookieValue) = resolveServerCvInputs()
        // Falls back to the device id when the userId is blank.
        val customerIdForCache = userId ?: deviceId
        if (userId == null) {
            Log.d(TAG, "Server CV: blank userId, falling back to deviceId")
        }
        // rcsTimestamp is always sent as null from this builder.
        val result = customVariablesCache.get(
            userId = customerIdForCache,
            deviceId = deviceId,
            sessionId = sessionCookieValue,
            rcsLogin = rcsLogin,
            pids = null,
            onlyAlive = onlyAlive,
        )
        // Keys missing from the server map keep the client-derived values. The server's unmodelled
        // keys replace any extras already on this instance rather than merging with them.
        return result.fold(
            onSuccess = { serverMap ->
                // Known fields are overridden when present; keys outside
                // [VariableKey.ALL] are forwarded as extras.
                val extras = serverMap
                    .filterKeys { it !in VariableKey.ALL }
                copy(
                    storeType = serverMap["store_type"] ?: storeType,
                    productType = serverMap["product_type"] ?: productType,
                    productGiochi = serverMap["product_giochi"] ?: productGiochi,
                    productLettura = serverMap["product_lettura"] ?: productLettura,
                    productDigita = serverMap["product_digita"] ?: productDigita,
                    canAccess = serverMap["can_access"] ?: canAccess,
                    accessModel = serverMap["access_model"] ?: accessModel,
                    accessModelCategory = serverMap["access_model_category"] ?: accessModelCategory,
                    accessForbiddenCode = serverMap["access_forbidden_code"] ?: accessForbiddenCode,
                    deviceAccessLimit = serverMap["device_access_limit"] ?: deviceAccessLimit,
                    creditCardStatus = serverMap["credit_card_status"] ?: creditCardStatus,
                    recursionStatus = serverMap["recursion_status"] ?: recursionStatus,
                    daysFromActivation = serverMap["days_from_activation"] ?: daysFromActivation,
                    daysFromDeactivation = serverMap["days_from_deactivation"] ?: daysFromDeactivation,
                    daysFromExpiration = serverMap["days_from_expiration"] ?: daysFromExpiration,
                    daysLeft = serverMap["days_left"] ?: daysLeft,
                    productLength = serverMap["product_length"] ?: productLength,
                    paidPrice = serverMap["payd_price"] ?: paidPrice,
                    nextPrice = serverMap["next_price"] ?: nextPrice,
                    isOfferQueued = serverMap["isOfferQueued"] ?: isOfferQueued,
                    sfdcOfferId = serverMap["sfdcofferid"] ?: sfdcOfferId,
                    digitalCategory = serverMap["digital_category"] ?: digitalCategory,
                    gracePeriod = serverMap["grace_period"] ?: gracePeriod,
                    paymentMethod = serverMap["paymentMethod"] ?: paymentMethod,
                    additionalVariables = extras,
                )
            },
            onFailure = { throwable ->
                Log.w(TAG, "Server CV call failed: ${throwable.message}")
                applyServerFailureSentinel()
            },
        )
    }

    /** Inputs resolved concurrently by [resolveServerCvInputs]. */
    private data class ServerCvInputs(
        val deviceId: String,
        val rcsLogin: String?,
        val sessionCookieValue: String?,
    )

    /**
     * Three independent reads resolved in parallel. [safeResolve] keeps each
     * lookup graceful on its own; coroutine cancellation still propagates
     * because [safeResolve] rethrows [CancellationException].
     */
    private suspend fun resolveServerCvInputs(): ServerCvInputs = coroutineScope {
        /**
         * The three reads run concurrently inside coroutineScope. Cancelling the caller cancels
         * all of them, and each failure falls back independently.
         */
        val deviceIdDeferred = async {
            // A failed device-id read falls back to an empty string instead of aborting the server
            // request.
            safeResolve("", "get device id") { deviceIdProvider.getDeviceId() }
        }
        val rcsLoginDeferred = async {
            safeResolve<String?>(null, "get rcsLogin cookie") {
                webViewCookieRepository.getRcsLogin()
            }
        }
        val sessionCookieDeferred = async {
            safeResolve<String?>(null, "get session cookie") {
                webViewCookieRepository.getPersistedCookieValue(SESSION_COOKIE_NAME)
            }
        }
        ServerCvInputs(
            deviceId = deviceIdDeferred.await(),
            rcsLogin = rcsLoginDeferred.await(),
            sessionCookieValue = sessionCookieDeferred.await(),
        )
    }

    /**
     * On server failure, the server-backed fields fall back to the "N/A"
     * sentinel. The `productType` / `productGiochi` values set by
     * [applyClientSubscription] are left untouched.
     */
    private fun PianoCustomVariables.applyServerFailureSentinel(): PianoCustomVariables = copy(
        productLettura = APPLICABLE_BUT_UNAVAILABLE,
        productDigita = APPLICABLE_BUT_UNAVAILABLE,
        accessModel = APPLICABLE_BUT_UNAVAILABLE,
        accessModelCategory = APPLICABLE_BUT_UNAVAILABLE,
        accessForbiddenCode = APPLICABLE_BUT_UNAVAILABLE,
        deviceAccessLimit = APPLICABLE_BUT_UNAVAILABLE,
        creditCardStatus = APPLICABLE_BUT_UNAVAILABLE,
        paymentMethod = APPLICABLE_BUT_UNAVAILABLE,
        digitalCategory = APPLICABLE_BUT_UNAVAILABLE,
        gracePeriod = APPLICABLE_BUT_UNAVAILABLE,
    )

    /** Fills the subscription Custom Variables from an active subscription. */
    private fun populateFromActive(
        base: PianoCustomVariables,
        sub: ActiveSubscription,
    ): PianoCustomVariables = base.copy(
        recursionStatus = sub.renewalStatus.name.lowercase(),
        daysFromActivation = formatInt(sub.daysFromActivation),
        daysFromDeactivation = formatInt(sub.daysFromDeactivation),
        daysLeft = formatInt(sub.daysLeft),
        productLength = sub.productLength.toString(),
        paidPrice = formatPrice(sub.paidPrice),
        nextPrice = formatPrice(sub.nextPrice),
        sfdcOfferId = sub.sfdcofferid,
    )

    /** Fills the subscription Custom Variables from an inactive subscription. */
    private fun populateFromInactive(
        base: PianoCustomVariables,
        sub: InactiveSubscription,
    ): PianoCustomVariables = base.copy(
        recursionStatus = sub.renewalStatus?.name?.lowercase().orEmpty(),
        daysFromActivation = formatInt(sub.daysFromActivation),
        daysFromDeactivation = formatInt(sub.daysFromDeactivation),
        daysFromExpiration = formatInt(sub.daysFromExpiration),
        productLength = sub.productLength.toString(),
        paidPrice = formatPrice(sub.paidPrice),
        sfdcOfferId = sub.sfdcofferid,
    )

    private fun PianoCustomVariables.applyStoreTypeAndOfferQueued(
        subscriptions: Subscriptions?,
    ): PianoCustomVariables {
        // Only applies when an sfdcofferid is present; existing values win
        // over the matched offer.
        if (sfdcOfferId.isEmpty()) return this
        // Returns null when subscriptions is null, and both fields then fall back to empty.
        val offerMatch = subscriptions?.findOfferMatch(sfdcOfferId)
        // ifEmpty keeps a non-empty server value. The matched offer only fills gaps, and a missing
        // match yields empty strings.
        return copy(
            storeType = storeType.ifEmpty { offerMatch?.storeType.orEmpty() },
            isOfferQueued = isOfferQueued.ifEmpty { offerMatch?.isOfferQueued?.toString().orEmpty() },
        )
    }

    /** Runs [block], returning [fallback] on failure while letting coroutine cancellation flow out unchanged. */
    private suspend fun <T> safeResolve(
        fallback: T,
        operation: String,
        block: suspend () -> T,
    ): T = try {
        // CancellationException is a subclass of IllegalStateException, so its catch must stay
        // above the Exception catch. Otherwise cancellation would be swallowed and replaced by the
        // fallback.
        block()
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        Log.w(TAG, "Failed to $operation", e)
        fallback
    }

    companion object {
        /** Sentinel for a value that applies but could not be resolved. */
        const val APPLICABLE_BUT_UNAVAILABLE = "N/A"

        /** Device-type sent on every view. */
        private const val DEVICE_TYPE_GOOGLE = "google"

        /** `product_type_<pid>="true"` prefix emitted by the dynamic showcase variables. */
        private const val KEY_PRODUCT_TYPE_PREFIX = "product_type_"

        /** `can_access_<pid>="true"` prefix emitted by the dynamic showcase variables. */
        private const val KEY_CAN_ACCESS_PREFIX = "can_access_"

        /**
         * Privacy flags are sent as lowercase "true"/"false" strings.
         */
        private const val PRIVACY_GRANTED = "true"

        private const val PRIVACY_DENIED = "false"

        /** Name of the cookie carrying the session id. */
        private const val SESSION_COOKIE_NAME = "rcsdomainsession"

        private const val TAG = "PianoCVBuilder"

        /**
         * `product_giochi`: "true" when the user is entitled to any of the
         * `GM`, `NVGPREM` or `AL` price types.
         */
        internal fun calculateProductGiochi(subscriptions: Subscriptions?): String {
            // No subscriptions means "false", never an empty string.
            if (subscriptions == null) return "false"
            // Any one entitled price type is enough. For example, entitled to AL only gives
            // "true", and entitled to none gives "false".
            val hasGiochi = subscriptions.isUserEntitledForPriceType(PidType.GM) ==
                EntitlementStatus.USER_ENTITLED ||
                subscriptions.isUserEntitledForPriceType(PidType.NVGPREM) ==
                EntitlementStatus.USER_ENTITLED ||
                subscriptions.isUserEntitledForPriceType(PidType.AL) ==
                EntitlementStatus.USER_ENTITLED
            return hasGiochi.toString()
        }

        /**
         * `only_alive` flag: false only when the user has active PIDs but no
         * active order PIDs; true otherwise, including without subscriptions.
         */
        internal fun computeOnlyAlive(subscriptions: Subscriptions?): Boolean {
            if (subscriptions == null) return true
            val activeEmpty = subscriptions.activePids().isEmpty()
            val orderEmpty = subscriptions.activeOrderPids().isEmpty()
            // activePids empty gives true. Active and order PIDs both present give true. Active
            // PIDs with no order PIDs give false. Inside applyAuthenticatedSources activePids is
            // never empty, so there the result just tracks whether order PIDs exist.
            return activeEmpty || !orderEmpty
        }

        /** Formats a price with two decimals in the Italian locale, or empty when absent. */
        internal fun formatPrice(price: Double?): String =
            price?.let { String.format(Locale.ITALIAN, "%.2f", it) } ?: ""

        /** Integer-valued Custom Variables are emitted as decimal strings or empty when absent. */
        internal fun formatInt(value: Int?): String = value?.toString().orEmpty()
    }
}
