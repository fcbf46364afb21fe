package it.rcs.corriere.core.adv.api

import kotlinx.coroutines.flow.StateFlow

/**
 * Entry point for loading ads.
 *
 * [state] exposes the service state; per-call outcomes are returned as [AdvLoadResult].
 */
public interface AdvService {
  public val state: StateFlow<AdvServiceState>
  /**
   * Per-call failures come back as AdvLoadResult values, separate from state.
   */
  public suspend fun loadAd(request: AdvRequest): AdvLoadResult
  public fun shutdown()
}
