package it.rcs.corriere.verticalvideo.landing

/**
 * The only effect a tap produces; a dropped tap has no effect type.
 */
internal sealed interface VerticalVideoFeedTapEffect {
  /**
   * Open the vertical video player at [startIndex] of [playlistId], tagged [source].
   */
  data class OpenPlayer(
    val playlistId: String,
    val startIndex: Int,
    val source: LandingSource.Feed,
  ) : VerticalVideoFeedTapEffect
}
