package it.rcs.corriere.core.tracking

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import android.util.Log
import it.rcs.corriere.core.common.consent.ConsentManager
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.data.userlocal.holder.UserLocalStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.AuthUser
import it.rcs.corriere.core.domain.browserid.BrowserIdRepository
import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.tracking.profile.AgeCalculator
import it.rcs.corriere.core.domain.tracking.profile.GenderFormatter
import it.rcs.corriere.core.domain.tracking.repository.TrackingStateRepository
import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import it.rcs.corriere.core.tracking.appsetid.AppSetIdProvider
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Builds the analytics common-data map.
 *
 * The values come straight from the app's holders / repositories, so the
 * provider never duplicates state: call [commonData] whenever you need a snapshot.
 *
 * Privacy: `android.id`, `customer.id`, `idfv` and the customer profile keys are only
 * emitted when [ConsentManager.isNavigationTrackingAllowed] is `true`. When consent is
 * absent those keys are silently omitted rather than sent with a null value.
 */
class CommonDataProvider(
    private val context: Context,
    private val consentManager: ConsentManager,
    private val authStateHolder: AuthStateHolder,
    private val subscriptionStateHolder: SubscriptionStateHolder,
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val userLocalStateHolder: UserLocalStateHolder,
    private val trackingStateRepository: TrackingStateRepository,
    private val browserIdRepository: BrowserIdRepository,
    private val notificationPreferencesRepository: NotificationPreferencesRepository,
    private val appSetIdProvider: AppSetIdProvider,

    /** Injectable clock — swap in tests; defaults to [Instant.now]. */
    private val nowProvider: () -> Instant = { Instant.now() },

    /**
     * Injectable `android.id` resolver. Defaults to the real
     * [Settings.Secure.ANDROID_ID] lookup; override in unit tests to return a
     * fixed value without touching the Android framework.
     */
    private val androidIdProvider: (Context) -> String? =
        ::readAndroidId,

    /**
     * The zone used to decide which calendar day [nowProvider] belongs to for
     * the age calculation. Defaults to the device default zone; override in tests
     * for determinism.
     */
    private val zoneId: ZoneId = ZoneId.systemDefault(),
) {

    // ------------------------------------------------------------------
    // Public API
    // ------------------------------------------------------------------

    /**
     * Assembles and returns the common-data map for the current app state.
     *
     * All values are sampled at the time of this call. Any field whose source is
     * null/absent is omitted from the returned map rather than included with an empty
     * string. The `android.id` key is only emitted when
     * [ConsentManager.isNavigationTrackingAllowed] is `true`.
     *
     * This is a `suspend fun` because [TrackingStateRepository], [BrowserIdRepository],
     * [NotificationPreferencesRepository] and [AppSetIdProvider] expose suspend accessors.
     */
    suspend fun commonData(): Map<String, String> = buildMap {
        val now = nowProvider()
        // The age day and cor.dl_timestamp both come from this one `now`, so the two agree within
        // a snapshot. The injected zoneId only decides the calendar day for the age; the timestamp
        // uses the zone that TIMESTAMP_FORMATTER captured when the companion was initialised.
        val today = LocalDate.ofInstant(now, zoneId)

        // --- Always-present environment keys ---
        put(KEY_DEVICE_TYPE, deviceType())
        // site_name is a fixed constant and does not depend on the device or the user.
        put(KEY_SITE_NAME, SITE_NAME)
        put(KEY_CMP_STATUS, cmpStatus())
        // The format is HH:mm:ss:SSS with no date part, for example "12:10:08:234".
        put(KEY_DL_TIMESTAMP, formatTimestamp(now))

        // Consent is read once, so every ID-type key and the profile keys follow the same decision
        // for this map, even if consent changes while the suspending calls below run.
        val hasConsent = consentManager.isNavigationTrackingAllowed()

        // --- login.status, customer.idforanalytics + customer.id: from authenticated session ---
        val authState = authStateHolder.authState.value
        val isLoggedIn = authState is AuthState.Authenticated
        // login.status is always emitted, including for logged-out users.
        put(KEY_LOGIN_STATUS, if (isLoggedIn) LOGIN_STATUS_LOGGED_IN else LOGIN_STATUS_NOT_LOGGED_IN)
        if (isLoggedIn) {
            // The smart cast from the `is` check above lets `session` be read here. A blank userId
            // leaves out both customer ids, while login.status stays "loggedin".
            val userId = authState.session.userId.takeIf { it.isNotBlank() }
            if (userId != null) {
                put(KEY_CUSTOMER_ID_FOR_ANALYTICS, userId)
                // customer.id is an ID-type key — only when consent is granted.
                if (hasConsent) put(KEY_CUSTOMER_ID, userId)
            }
        }

        // --- android.id: ID-type key — only when consent is granted ---
        if (hasConsent) {
            // androidIdProvider is a plain function. Anything it throws is logged here and
            // android.id is left out, so a broken lookup never fails the whole map.
            runCatching { androidIdProvider(context) }
                .onFailure { e ->
                    Log.w(TAG, "Android id unavailable \u2014 omitting android.id", e)
                }
                .getOrNull()
                ?.takeIf { it.isNotBlank() }
                ?.let { put(KEY_ANDROID_ID, it) }
        }

        // --- customer.age / .gender / .provincia / .stato: from the authenticated user profile ---
        // These are CRM-shaped profile facts, so they are emitted only with consent
        // (matching the android.id / customer.id policy), even though they live under
        // the always-on customer.* prefix.
        putProfile(hasConsent, today)

        // --- idfv: anonymous Android App Set ID, only with consent ---
        putAppSetId(hasConsent)

        // --- customer.subscription + customer.products ---
        val subscriptionState = subscriptionStateHolder.state.value
        // customer.subscription is always present; only canAccess decides between "active" and
        // "not active".
        put(
            KEY_CUSTOMER_SUBSCRIPTION,
            if (subscriptionState.canAccess) SUBSCRIPTION_ACTIVE else SUBSCRIPTION_INACTIVE,
        )
        // Entitled product IDs are only emitted when non-empty.
        val pids = subscriptionState.entitledPids.takeIf { it.isNotEmpty() }
        // An empty entitlement list leaves customer.products out. For example, ["p1","p2"] becomes
        // "p1,p2".
        if (pids != null) put(KEY_CUSTOMER_PRODUCTS, pids.joinToString(PRODUCTS_SEPARATOR))

        // --- customer.orderline: from the last subscriptions snapshot ---
        val lastSubs = lastSubscriptionsHolder.state.value
        // customer.orderline is left out when there is no snapshot or when the order line is
        // blank.
        val orderLine = lastSubs?.orderLine()?.takeIf { it.isNotBlank() }
        if (orderLine != null) put(KEY_CUSTOMER_ORDERLINE, orderLine)

        // --- customer.edizionelocale: resolved local edition ---
        val userLocal = userLocalStateHolder.state.value
        // Any state other than Resolved leaves customer.edizionelocale out.
        if (userLocal is UserLocalState.Resolved) {
            val localEdition = userLocal.localTitle.takeIf { it.isNotBlank() }
            if (localEdition != null) put(KEY_CUSTOMER_EDIZIONELOCALE, localEdition)
        }

        // --- customer.notifications_enabled: from TrackingStateRepository ---
        val pushEnabled = trackingStateRepository.lastPushStatus()
        // Null means no status has been recorded, so the key is left out rather than reported as
        // "OFF".
        if (pushEnabled != null) {
            put(KEY_CUSTOMER_NOTIFICATIONS_ENABLED, if (pushEnabled) NOTIFICATIONS_ON else NOTIFICATIONS_OFF)
        }

        // --- customer.notifications: list of subscribed notification topic IDs ---
        // Collects the raw map-keys from featuredTopics and signatures whose boolean value is
        // `true`.
        putNotificationTopics()

        // --- cor.previous_page: last tracked screen name ---
        val previousPage = trackingStateRepository.lastTrackedPage()?.takeIf { it.isNotBlank() }
        // A blank page name is treated like no previous page.
        if (previousPage != null) put(KEY_PREVIOUS_PAGE, previousPage)

        // --- customer.idpiano: browserId ---
        runCatching { browserIdRepository.getOrCreate() }
            .onFailure { e ->
                if (e is CancellationException) throw e
                // Reached only for real failures, because cancellation was rethrown just above.
                // Without that rethrow, runCatching would swallow the cancel and the map would
                // still be built as if the id were merely unavailable.
                Log.w(TAG, "browserId unavailable \u2014 omitting customer.idpiano", e)
            }
            .getOrNull()
            ?.takeIf { it.isNotBlank() }
            ?.let { put(KEY_CUSTOMER_ID_PIANO, it) }
    }

    // ------------------------------------------------------------------
    // Private helpers
    // ------------------------------------------------------------------

    /**
     * Emits the `customer.age`, `customer.gender`, `customer.provincia` and
     * `customer.stato` keys from the currently authenticated user's profile.
     *
     * Every key is omitted when the profile field is absent or blank. The whole
     * block is skipped when the user is not authenticated or consent is missing —
     * these CRM keys are only emitted with consent, like customer.id.
     *
     * When [birthDate][AuthUser.birthDate] cannot be resolved, `customer.age` is
     * omitted rather than emitted as a rounded or placeholder value.
     */
    private fun MutableMap<String, String>.putProfile(hasConsent: Boolean, today: LocalDate) {
        if (!hasConsent) return
        // The holder is read again here. A non-authenticated state ends the block without adding
        // any profile key.
        val user = (authStateHolder.authState.value as? AuthState.Authenticated)
            ?.session
            ?.user
            ?: return

        // A null from the formatter leaves customer.gender out.
        GenderFormatter.toNormalizedCode(user.gender)?.let { put(KEY_CUSTOMER_GENDER, it) }

        user.provincia?.takeIf { it.isNotBlank() }?.let {
            put(KEY_CUSTOMER_PROVINCIA, it.lowercase(Locale.ROOT))
        }

        user.stato?.takeIf { it.isNotBlank() }?.let {
            put(KEY_CUSTOMER_STATO, it.lowercase(Locale.ROOT))
        }

        // A null age, such as from a missing or unusable birth date, leaves customer.age out; no
        // placeholder is written.
        AgeCalculator.completedYears(user.birthDate, today)?.let {
            put(KEY_CUSTOMER_AGE, it.toString())
        }
    }

    private suspend fun MutableMap<String, String>.putAppSetId(hasConsent: Boolean) {
        // idfv is anonymous: it only depends on isNavigationTrackingAllowed,
        // not on the logged-in user, and works for logged-out users.
        if (!hasConsent) return
        // This key is gated only on consent and not on login, so logged-out users still get idfv.
        runCatching { appSetIdProvider.appSetId() }
            .onFailure { e ->
                if (e is CancellationException) throw e
                Log.w(TAG, "App Set ID unavailable \u2014 omitting idfv", e)
            }
            .getOrNull()
            ?.takeIf { it.isNotBlank() }
            ?.let { put(KEY_IDFV, it) }
    }

    /**
     * Reads the notification topic selections from the cached [PushPreferences]
     * and emits them as a comma-separated list of **just the topics subscribed with ON**
     * under [KEY_CUSTOMER_NOTIFICATIONS].
     *
     * The two topic families are filtered INDEPENDENTLY, each on ITS OWN Map's own
     * boolean value:
     *  - `featuredTopics` — filter the entries to those whose value is `true`, then
     *    take their **raw keys**.
     *  - `signatures` — same independent filter on its own Map, take its raw keys.
     *
     * The ON subscriptions of both families are merged into ONE [Set] (preserving
     * the first-seen insertion order: `featuredTopics` ON keys first, `signatures`
     * ON keys appended) and the key is emitted only when that Set is non-empty.
     *
     * A cache read that throws is caught by `runCatching` and logged as a warning;
     * the `customer.notifications` key is OMITTED for this event rather than propagated
     * to the caller. A cancellation signal is re-thrown immediately to honour
     * structured concurrency.
     */
    private suspend fun MutableMap<String, String>.putNotificationTopics() {
        // Only the cached preferences are read. A failure here leaves customer.notifications out
        // without affecting the other keys.
        runCatching { notificationPreferencesRepository.getCachedState() }
            .onFailure { e ->
                if (e is CancellationException) throw e
                Log.w(TAG, "push preferences unavailable — omitting customer.notifications", e)
            }
            .getOrNull()
            ?.let { prefs ->
                val featuredOn = prefs.featuredTopics.filterValues { it }.keys
                // filterValues keeps the source map's iteration order, which then becomes the
                // order of the emitted list.
                val signaturesOn = prefs.signatures.filterValues { it }.keys
                // ONE Set: featured ON keys (encounter order), then signatures ON keys
                // appended (first-seen wins on any key collision). Both families already
                // contribute only `true` values.
                val merged = featuredOn + signaturesOn
                // If nothing is ON, or both maps are empty, the key is left out instead of being
                // sent as an empty string.
                if (merged.isNotEmpty()) {
                    put(KEY_CUSTOMER_NOTIFICATIONS, merged.joinToString(NOTIFICATIONS_SEPARATOR))
                }
            }
    }

    private fun deviceType(): String {
        val screenLayout = context.resources.configuration.screenLayout
        // The infix `and` binds tighter than `>=`, so this compares only the masked size bits.
        // LARGE and XLARGE count as tablet; SMALL, NORMAL and UNDEFINED count as smartphone.
        return if (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            DEVICE_TYPE_TABLET
        } else {
            DEVICE_TYPE_SMARTPHONE
        }
    }

    // This is a different consent check from the one that gates the ID keys, so cmp_status and the
    // ID keys can disagree.
    private fun cmpStatus(): String =
        if (consentManager.checkUserConsent()) CMP_STATUS_ACCEPTED else CMP_STATUS_REJECTED

    // ------------------------------------------------------------------
    // Companion — key constants and static helpers.
    // ------------------------------------------------------------------

    private companion object {
        /** Log tag — not exposed outside this class. */
        internal const val TAG = "CommonDataProvider"

        // --- Key names -----------------------------------------------------
        internal const val KEY_DEVICE_TYPE = "device.type"
        internal const val KEY_SITE_NAME = "site_name"
        internal const val KEY_LOGIN_STATUS = "login.status"
        internal const val KEY_CMP_STATUS = "customer.cmp_status"
        internal const val KEY_DL_TIMESTAMP = "cor.dl_timestamp"
        internal const val KEY_CUSTOMER_ID = "customer.id"
        internal const val KEY_CUSTOMER_ID_PIANO = "customer.idpiano"
        internal const val KEY_CUSTOMER_ID_FOR_ANALYTICS = "customer.idforanalytics"
        internal const val KEY_CUSTOMER_SUBSCRIPTION = "customer.subscription"
        internal const val KEY_CUSTOMER_PRODUCTS = "customer.products"
        internal const val KEY_CUSTOMER_ORDERLINE = "customer.orderline"
        internal const val KEY_CUSTOMER_NOTIFICATIONS_ENABLED = "customer.notifications_enabled"
        internal const val KEY_CUSTOMER_NOTIFICATIONS = "customer.notifications"
        internal const val KEY_CUSTOMER_EDIZIONELOCALE = "customer.edizionelocale"
        internal const val KEY_PREVIOUS_PAGE = "cor.previous_page"
        internal const val KEY_IDFV = "idfv"
        internal const val KEY_ANDROID_ID = "android.id"

        // CRM profile keys — customer bucket, emitted only with consent.
        internal const val KEY_CUSTOMER_AGE = "customer.age"
        internal const val KEY_CUSTOMER_GENDER = "customer.gender"
        internal const val KEY_CUSTOMER_PROVINCIA = "customer.provincia"
        internal const val KEY_CUSTOMER_STATO = "customer.stato"

        // --- Fixed values --------------------------------------------------
        internal const val SITE_NAME = "Corriere"

        internal const val DEVICE_TYPE_SMARTPHONE = "smartphone"
        internal const val DEVICE_TYPE_TABLET = "tablet"

        internal const val LOGIN_STATUS_LOGGED_IN = "loggedin"
        internal const val LOGIN_STATUS_NOT_LOGGED_IN = "not loggedin"

        internal const val CMP_STATUS_ACCEPTED = "accetta"
        internal const val CMP_STATUS_REJECTED = "rifiuta"

        internal const val SUBSCRIPTION_ACTIVE = "active"
        internal const val SUBSCRIPTION_INACTIVE = "not active"

        /** Separator used when joining entitlement product IDs into `customer.products`. */
        internal const val PRODUCTS_SEPARATOR = ","

        /** Separator used when joining notification topic IDs into `customer.notifications`. */
        internal const val NOTIFICATIONS_SEPARATOR = ","

        internal const val NOTIFICATIONS_ON = "ON"
        internal const val NOTIFICATIONS_OFF = "OFF"

        /**
         * Default [android.id] resolver.
         */
        fun readAndroidId(ctx: Context): String? =
            Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)

        /**
         * `cor.dl_timestamp` formatter, pre-configured to the device's default zone.
         * Defined as a companion property so it is built once, not on every
         * [commonData] invocation.
         */
        val TIMESTAMP_FORMATTER: DateTimeFormatter =
            DateTimeFormatter.ofPattern("HH:mm:ss:SSS").withZone(ZoneId.systemDefault())

        /**
         * Formats [instant] as `HH:mm:ss:SSS` in the device-local time zone
         * (e.g. `12:10:08:234`). Uses the pre-built [TIMESTAMP_FORMATTER] singleton.
         */
        fun formatTimestamp(instant: Instant): String =
            TIMESTAMP_FORMATTER.format(instant)
    }
}
