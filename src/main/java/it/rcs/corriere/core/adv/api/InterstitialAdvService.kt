package it.rcs.corriere.core.adv.api

import kotlinx.coroutines.flow.StateFlow

/**
 * Service interface per annunci interstitial full-screen modali (overlay).
 */
public interface InterstitialAdvService {
    public val state: StateFlow<AdvServiceState>
    /**
     * Each load returns its own InterstitialLoadResult, separate from the service-wide state.
     */
    public suspend fun load(request: InterstitialAdRequest): InterstitialLoadResult
}
