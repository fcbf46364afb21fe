package it.rcs.corriere.tracking

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import android.util.Log
import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.billing.model.PurchaseEvent
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPermissionProbe
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.purchase.PurchaseErrorTracking
import it.rcs.corriere.core.domain.tracking.purchase.PurchaseSurfaceContextHolder
import it.rcs.corriere.core.domain.tracking.repository.TrackingStateRepository
import it.rcs.corriere.core.domain.tracking.usecase.EvaluateNotificationStatusUseCase
import it.rcs.corriere.core.domain.tracking.usecase.EvaluateRetentionUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackAuthTransitionUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerService
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

// Tag of this observer
private const val TAG = "TrackingObservers"

// Pattern of the order date, formatted in UTC
private const val ORDER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z"

// Diagnostic logTag
private const val DIAG_TAG = "TRACKING-DIAG"

// Formats `epochMillis` as an order date (UTC).
internal fun formatOrderDate(epochMillis: Long): String =
    SimpleDateFormat(ORDER_DATE_FORMAT, Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date(epochMillis))

/**
 * Servizio d'osservazione degli stream dai quali derivano gli
 * eventi di tracking: transizioni d'autenticazione, esiti del purchase, e
 * ritorno in foreground.
 */
internal class TrackingObservers(
    private val authStateHolder: AuthStateHolder,
    private val purchaseOrchestrator: PurchaseOrchestrator,
    private val foregroundActivityTracker: AppForegroundActivityTracker,
    private val trackingStateRepository: TrackingStateRepository,
    private val notificationPermissionProbe: NotificationPermissionProbe,
    private val purchaseSurfaceContextHolder: PurchaseSurfaceContextHolder,
    private val trackAuthTransition: TrackAuthTransitionUseCase,
    private val trackEvent: TrackEventUseCase,
    private val evaluateRetention: EvaluateRetentionUseCase,
    private val evaluateNotificationStatus: EvaluateNotificationStatusUseCase,
    private val appsFlyerService: AppsFlyerService,
    private val appScope: CoroutineScope,
    private val nowProvider: () -> Instant = { Instant.now() },
) {

    /** Avvia tutti i collector sotto la coroutine scope applicativa. */
    fun observe() {
        // Each collector runs in its own coroutine in appScope, so a slow or blocked stream does
        // not hold back the others.
        Log.d("TRACKING-DIAG", "Observers.observe() — auth + purchase + foreground collectors started")
        observeAuthTransitions()
        observePurchaseEvents()
        observeForeground()
    }

    /**
     * Auth transitions: il primo valore emesso è lo stato iniziale, non una
     * transizione reale, quindi si scarta e il tracking inizia dalla prima
     * vera transizione. Gli errori vengono loggati senza interrompere la raccolta.
     */
    private fun observeAuthTransitions() {
        appScope.launch {
            // distinctUntilChanged sits after drop(1), so the discarded initial state is not used
            // for comparison: a first emission equal to it is still tracked.
            authStateHolder.authState
                .drop(1)
                .distinctUntilChanged()
                .collect { state ->
                    try {
                        // The try/catch is inside collect so one failing transition is logged and
                        // the collector keeps receiving later states.
                        handleAuthTransition(state)
                    } catch (e: Throwable) {
                        Log.w("TrackingObservers", "Auth transition tracking failed", e)
                    }
                }
        }
    }

    internal suspend fun handleAuthTransition(state: AuthState) {
        Log.d("TRACKING-DIAG", "Observers.authTransition → ${state::class.java.simpleName}")
        when (state) {
            is AuthState.Authenticated -> trackAuthTransition.onSessionEstablished(state.session.userId)
            AuthState.Anonymous -> trackAuthTransition.onAnonymous()
        }
    }

    /**
     * Esiti di acquisto → eventi di tracking. Gli errori vengono loggati
     * senza interrompere la raccolta.
     */
    private fun observePurchaseEvents() {
        appScope.launch {
            purchaseOrchestrator.events.collect { event ->
                try {
                    handlePurchaseEvent(event)
                } catch (e: Throwable) {
                    Log.w("TrackingObservers", "Purchase tracking failed", e)
                }
            }
        }
    }

    internal fun handlePurchaseEvent(event: PurchaseEvent) {
        Log.d("TRACKING-DIAG", "Observers.purchaseEvent → ${event::class.java.simpleName}")
        when (event) {
            is PurchaseEvent.PurchaseStarted -> {
                trackEvent(TrackingEvent.TrackingAction.SubscriptionStart(productId = event.productId))
            }

            is PurchaseEvent.PurchaseSucceeded -> {
                trackEvent(TrackingEvent.TrackingAction.SubscriptionComplete(productId = event.productId))

                // The surface is read before clear() runs, so both the complete and confirmed
                // events refer to the same context. If trackEvent throws, clear() is skipped and
                // the context stays for the next purchase.
                val surface = purchaseSurfaceContextHolder.latestOrDefault()
                trackEvent(
                    TrackingEvent.TrackingAction.SubscriptionConfirmed(
                        offertaAcquistata = event.productId,
                        surface = surface,
                        productId = event.productId,
                        numeroOrdine = event.orderId,
                        dataOrdine = formatOrderDate(nowProvider().toEpochMilli()),
                    ),
                )
                // Un acquisto completato azzera il contesto di superficie.
                purchaseSurfaceContextHolder.clear()
            }

            is PurchaseEvent.PurchaseFailed -> trackPurchaseFailure(event)

            PurchaseEvent.PurchaseCancelled -> { /* annullamento: nessun evento tracciato */ }
        }
    }

    private fun trackPurchaseFailure(event: PurchaseEvent.PurchaseFailed) {
        val surface = purchaseSurfaceContextHolder.latestOrDefault()
        trackEvent(
            PurchaseErrorTracking.errorAction(
                surface = surface,
                productId = event.productId,
                code = event.diagnostic.code,
                subCode = event.diagnostic.subCode,
                message = event.diagnostic.message,
            ),
        )
        // Runs after the error event is sent, so an exception from trackEvent leaves the surface
        // context in place.
        purchaseSurfaceContextHolder.clear()
    }

    /**
     * Foreground/background: solo `true` avvia [onForeground], `false` viene
     * ignorato. Gli errori vengono loggati senza interrompere la raccolta.
     */
    private fun observeForeground() {
        appScope.launch {
            // Every true value reaches onForeground; nothing here drops repeated true emissions.
            foregroundActivityTracker.isForeground
                .filter { it } // false = passaggio in background
                .collect {
                    try {
                        onForeground()
                    } catch (e: Throwable) {
                        Log.w("TrackingObservers", "Foreground tracking failed", e)
                    }
                }
        }
    }

    /**
     * Ad ogni ritorno in foreground: traccia l'avvio app su AppsFlyer e valuta
     * retention e stato del permesso notifiche.
     */
    internal suspend fun onForeground() {
        // Both values are read before any tracking call, so the log shows exactly what retention
        // and notification evaluation receive.
        val days = daysSinceFirstLaunch()
        val granted = notificationPermissionProbe.isGranted()
        Log.d(
            "TRACKING-DIAG",
            "Observers.foreground → trackAppLaunch + retention(days=$days) + notifications(granted=$granted)",
        )
        appsFlyerService.trackAppLaunch()
        evaluateRetention(daysSinceFirstLaunch = days)
        evaluateNotificationStatus(currentEnabled = granted)
    }

    /** Al primo avvio registra l'istante corrente come data di primo avvio. */
    private suspend fun daysSinceFirstLaunch(): Int {
        val now = nowProvider()
        // When no date is stored, the current instant is saved and reused as both ends, so the
        // very first foreground always reports 0 days.
        val first = trackingStateRepository.firstLaunchDate()
            ?: now.also { trackingStateRepository.setFirstLaunchDate(it) }
        // toDays() truncates toward zero, so 47 hours since first launch count as 1 day.
        // coerceAtLeast(0) turns a stored date later than now into 0 instead of a negative count.
        return Duration.between(first, now).toDays().toInt().coerceAtLeast(0)
    }
}
