package it.rcs.corriere.splash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Starts concurrent bootstrap work and wires follow-up steps after parallel completion.
 *
 * Overall flow:
 * 1. Start minimum splash duration, bootstrap fetch, session validation, cookie refresh, and update prompt check in parallel.
 * 2. Await bootstrap/session/cookie with tolerant error handling (best-effort branches).
 * 3. Trigger post-bootstrap work: subscription refresh, FCM sync, menu preferences, user local data, DFP refresh,
 *    and app car credits check.
 * 4. Wait for the update prompt result and pass it with the bootstrap outcome to `handleBootstrapResult`.
 *
 * The cookie refresh result is awaited but otherwise ignored. When the bootstrap fetch yields no master config,
 * the cached one is used instead.
 */
internal suspend fun SplashViewModel.startBootstrapFlow(scope: CoroutineScope) {
    val minDurationDeferred = scope.async { minDurationJob() }
    val bootstrapDeferred = scope.async { bootstrapJob() }
    val sessionDeferred = scope.async { sessionValidationJob() }
    val cookieDeferred = scope.async { cookieRefreshJob() }
    // Gets the bootstrap deferred so the update check can depend on the bootstrap result while
    // still starting in parallel.
    val updatePromptDeferred = scope.async { updatePromptJob(bootstrapDeferred) }

    // Awaited first so the splash lasts at least the minimum duration; the other jobs keep running
    // meanwhile.
    minDurationDeferred.await()
    // The whole outcome is kept, failure included, because handleBootstrapResult receives it.
    val bootstrapOutcome = awaitBestEffort(
        bootstrapDeferred,
        "Bootstrap fetch",
        true,
    )
    val bootstrapResult = bootstrapOutcome.getOrNull()
    val sessionValidation = awaitBestEffort(
        sessionDeferred,
        "Session validation",
        false,
    ).getOrNull()
    // The result is discarded; awaiting only makes the follow-up steps wait until the refresh
    // ends.
    awaitBestEffort(
        cookieDeferred,
        "Cookie refresh",
        false,
    )
    triggerStartupSubscriptionRefreshIfNeeded(sessionValidation)
    triggerStartupFcmTokenSyncIfNeeded()
    // Falls back to the cached config when bootstrap gave none; the value can still be null.
    val resolvedMasterConfig = bootstrapResult?.first ?: cachedMasterOrNull()
    triggerStartupMenuPreferencesResolveIfNeeded(resolvedMasterConfig)
    triggerStartupUserLocalResolveIfNeeded(resolvedMasterConfig)
    triggerStartupDfpRefresh()
    triggerStartupAppCarCreditsCheckIfNeeded(sessionValidation)
    // Awaited last so the follow-up triggers above are not held back by the update check.
    val updateDecision = updatePromptDeferred.await()
    handleBootstrapResult(bootstrapOutcome, updateDecision)
}
