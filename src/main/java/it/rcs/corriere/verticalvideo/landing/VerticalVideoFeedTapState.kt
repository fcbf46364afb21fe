package it.rcs.corriere.verticalvideo.landing

/**
 * Defaults to not resolving, so a fresh state shows no pending tap.
 */
internal data class VerticalVideoFeedTapState(
  /** Set while a tap is being resolved (bootstrap + playlist page lookup in flight). */
  val isResolving: Boolean = false,
)
