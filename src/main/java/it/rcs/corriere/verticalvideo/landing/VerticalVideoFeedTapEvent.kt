package it.rcs.corriere.verticalvideo.landing

/**
 * The resolver treats null or blank ids as absent, after trimming the playlist id.
 */
internal sealed interface VerticalVideoFeedTapEvent {
  /**
   * The user tapped a vertical video card in the feed; [dailymotionVideoId] is the tapped
   * video and [fallbackPlaylistId] the playlist id hint — either may be null/blank.
   */
  data class OpenFromFeed(val dailymotionVideoId: String?, val fallbackPlaylistId: String?) :
    VerticalVideoFeedTapEvent
}
