/*
 * String constants that UI tests use to find the sticky mini-player's root, title, play, close and
 * cover nodes.
 */
package it.rcs.corriere.core.designsystem.components.audio.sticky

/** Stable test tags for the sticky mini-player. */
object StickyPodcastMiniPlayerTestTags {
    const val ROOT = "sticky_podcast_mini_player_root"

    const val TITLE = "sticky_podcast_mini_player_title"

    const val PLAY = "sticky_podcast_mini_player_play"

    const val CLOSE = "sticky_podcast_mini_player_close"

    const val COVER = "sticky_podcast_mini_player_cover"
}
