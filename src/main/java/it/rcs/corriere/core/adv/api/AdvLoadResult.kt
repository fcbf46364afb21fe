/*
 * Closed set of ad-load outcomes: Loaded carries the handle and served size, Error carries the
 * cause, and NoFill and NotReady carry no data.
 */
package it.rcs.corriere.core.adv.api

import it.rcs.corriere.core.domain.adv.config.AdvSize

/**
 * Result of [AdvService.loadAd].
 */
public sealed interface AdvLoadResult {
  public data class Loaded(
    val handle: DisplayAdHandle,
    val sizeServed: AdvSize,
  ) : AdvLoadResult

  public data object NoFill : AdvLoadResult

  public data class Error(val cause: Throwable) : AdvLoadResult

  public data object NotReady : AdvLoadResult
}
