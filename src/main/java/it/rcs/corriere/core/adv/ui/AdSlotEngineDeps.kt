package it.rcs.corriere.core.adv.ui

import it.rcs.corriere.core.adv.api.AdvService
import it.rcs.corriere.core.adv.api.DisplayAdHandle
import it.rcs.corriere.core.domain.adv.config.AdConfigProviding
import it.rcs.corriere.core.domain.adv.config.AdaptiveBannerRequest
import it.rcs.corriere.core.domain.adv.context.AdContext

/**
 * Bundles the dependencies and callbacks used by the ad slot engine.
 */
class AdSlotEngineDeps(
    val advService: AdvService,
    val adConfigProviding: AdConfigProviding,
    val memoization: InFeedAdSlotMemoization,
    val handleCache: AdSlotHandleCache,
    val contextKey: String,
    val pageViewId: Long,
    val adContext: AdContext,
    val spec: AdSlotSpec,
    val lifecycleMode: AdSlotLifecycleMode,
    val stickyAutoCloseMillis: Long,
    val onHandle: (DisplayAdHandle) -> Unit,
    val onOutcome: (InFeedLoadOutcome) -> Unit,
    val onDismissed: (Boolean) -> Unit,
    val onReplacementInFlight: (Boolean) -> Unit = {},
    val currentHandle: () -> DisplayAdHandle? = { null },
    val adaptiveRequest: () -> AdaptiveBannerRequest? = { null },
)
