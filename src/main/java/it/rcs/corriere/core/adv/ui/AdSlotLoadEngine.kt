package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import it.rcs.corriere.core.adv.api.AdvLoadResult
import it.rcs.corriere.core.adv.api.AdvRequest
import it.rcs.corriere.core.adv.api.AdvService
import it.rcs.corriere.core.adv.api.DisplayAdHandle
import it.rcs.corriere.core.common.adv.LocalAdContext
import it.rcs.corriere.core.common.adv.LocalAdSlotLoadAllowed
import it.rcs.corriere.core.domain.adv.config.AdConfigProviding
import it.rcs.corriere.core.domain.adv.context.AdContext
import kotlinx.coroutines.delay
import org.koin.compose.koinInject

/**
 * Load engine shared by the ad slot composables.
 *
 * Loads the ad described by [spec] through [AdvService] once the slot may load
 * ([LocalAdSlotLoadAllowed]), under the [LocalAdContext] of the screen, and hands the
 * current outcome, the ad handle (if any) and a dismiss action to [surface].
 * A handle kept in [AdSlotHandleCache] for the same context, slot and page view is reused
 * instead of loading again; a slot dismissed in this page view stays dismissed.
 */
@Composable
internal fun AdSlotLoadEngine(
    spec: AdSlotSpec,
    lifecycleMode: AdSlotLifecycleMode,
    surface: @Composable (outcome: InFeedLoadOutcome, handle: DisplayAdHandle?, dismiss: () -> Unit) -> Unit,
) {
    val advService: AdvService = koinInject()
    val adConfigProviding: AdConfigProviding = koinInject()
    val memoization: InFeedAdSlotMemoization = koinInject()
    val handleCache: AdSlotHandleCache = koinInject()
    val adContext = LocalAdContext.current ?: AdContext.IDLE
    val loadAllowed = LocalAdSlotLoadAllowed.current
    // A service state change re-runs the load, so a slot that found the service not ready retries.
    val serviceState = advService.state.collectAsState().value
    val contextKey = adContext.contextKey
    val slotId = spec.slotId
    val pageViewId = adContext.pageViewId

    val outcome = remember(contextKey, slotId, pageViewId) {
        mutableStateOf<InFeedLoadOutcome>(InFeedLoadOutcome.Idle)
    }
    val handle = remember(contextKey, slotId, pageViewId) { mutableStateOf<DisplayAdHandle?>(null) }
    val replacementInFlight = remember(contextKey, slotId, pageViewId) { mutableStateOf(false) }
    val deps = rememberUpdatedState(
        AdSlotEngineDeps(
            advService = advService,
            adConfigProviding = adConfigProviding,
            memoization = memoization,
            handleCache = handleCache,
            contextKey = contextKey,
            pageViewId = pageViewId,
            adContext = adContext,
            spec = spec,
            lifecycleMode = lifecycleMode,
            stickyAutoCloseMillis = adConfigProviding.getStickyAutoCloseMillis(),
            onHandle = { handle.value = it },
            onOutcome = { outcome.value = it },
            onDismissed = { auto ->
                if (auto) {
                    memoization.markAutoClosed(contextKey, slotId, pageViewId)
                } else {
                    memoization.markDismissed(contextKey, slotId, pageViewId)
                }
            },
            onReplacementInFlight = { replacementInFlight.value = it },
            currentHandle = { handle.value },
        ),
    )

    LaunchedEffect(contextKey, slotId, pageViewId, loadAllowed, serviceState) {
        if (loadAllowed && handle.value == null && outcome.value !is InFeedLoadOutcome.Loaded) {
            loadAdSlot(deps.value)
        }
    }

    val currentHandle = handle.value
    LaunchedEffect(currentHandle) {
        currentHandle?.events?.collect(AdSlotLoadEngineCollector(outcome))
    }
    val isLoaded = outcome.value is InFeedLoadOutcome.Loaded
    LaunchedEffect(isLoaded, currentHandle) {
        adSlotLoadEngineLoaded(isLoaded, deps, handle, replacementInFlight)
    }
    DisposableEffect(currentHandle) {
        AdSlotLoadEngineDisposable(currentHandle, lifecycleMode, handleCache, contextKey, slotId)
    }

    val dismiss: () -> Unit = remember(deps) {
        {
            deps.value.onDismissed(false)
            deps.value.onOutcome(InFeedLoadOutcome.UserDismissed)
        }
    }
    surface(outcome.value, currentHandle, dismiss)
}

/**
 * One load of the slot: restores a dismissal or a cached handle, else composes the ad unit path
 * and asks [AdSlotEngineDeps.advService] for an ad, reporting the outcome through [deps].
 */
private suspend fun loadAdSlot(deps: AdSlotEngineDeps) {
    val slotId = deps.spec.slotId
    deps.memoization.onContextBound(deps.contextKey, slotId, deps.pageViewId)
    if (deps.memoization.isDismissed(deps.contextKey, slotId, deps.pageViewId)) {
        deps.onOutcome(InFeedLoadOutcome.RestoredDismissed)
        return
    }
    val cached = deps.handleCache.get(deps.contextKey, slotId)
    if (cached != null && cached.pageViewId == deps.pageViewId) {
        deps.onHandle(cached.handle)
        deps.onOutcome(InFeedLoadOutcome.Loaded(cached.sizeServed))
        return
    }
    val adUnitId = deps.spec.composeAdUnitId(deps.adContext, deps.adConfigProviding)
    if (adUnitId == null) {
        deps.onOutcome(InFeedLoadOutcome.NoConfig)
        return
    }
    deps.onOutcome(InFeedLoadOutcome.Pending)
    val request = AdvRequest(
        adUnitId = adUnitId,
        sizes = deps.spec.sizes,
        customTargeting = deps.spec.targeting,
        amazonSlotUuids = deps.spec.amazonSlotUuids,
        correlator = deps.adContext.correlator,
        adaptive = deps.adaptiveRequest(),
        contentUrl = deps.adContext.contentUrl,
    )
    when (val result = deps.advService.loadAd(request)) {
        is AdvLoadResult.Loaded -> {
            // Only auto-refresh slots keep their handle in the cache for reuse.
            if (deps.lifecycleMode == AdSlotLifecycleMode.AutoRefresh) {
                deps.handleCache.put(deps.contextKey, slotId, result.handle, result.sizeServed, deps.pageViewId)
            }
            deps.onHandle(result.handle)
            deps.onOutcome(InFeedLoadOutcome.Loaded(result.sizeServed))
        }
        AdvLoadResult.NoFill -> deps.onOutcome(InFeedLoadOutcome.NoFill)
        is AdvLoadResult.Error -> deps.onOutcome(InFeedLoadOutcome.Error(result.cause))
        AdvLoadResult.NotReady -> deps.onOutcome(InFeedLoadOutcome.NotReady)
    }
}

/**
 * Runs once the slot shows a loaded ad: an auto-refresh slot starts the handle's refresh; a
 * one-shot sticky slot waits [AdSlotEngineDeps.stickyAutoCloseMillis] and any replacement in
 * flight ([awaitNoReplacement]), then closes itself.
 */
internal suspend fun runPostLoaded(
    deps: () -> AdSlotEngineDeps,
    handle: DisplayAdHandle?,
    awaitNoReplacement: suspend () -> Unit,
) {
    if (handle == null) return
    when (deps().lifecycleMode) {
        AdSlotLifecycleMode.AutoRefresh -> handle.startAutoRefresh()
        AdSlotLifecycleMode.AutoCloseOneShot -> {
            delay(deps().stickyAutoCloseMillis)
            awaitNoReplacement()
            val current = deps()
            current.onDismissed(true)
            current.onOutcome(InFeedLoadOutcome.AutoClosed)
        }
    }
}
