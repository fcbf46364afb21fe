/*
 * Sample calls of StickyPodcastMiniPlayer for previews: a short title, a long title, and the short
 * title with reducedMotion set. Every callback is an empty lambda.
 */
package it.rcs.corriere.core.designsystem.components.audio.sticky.preview

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.designsystem.components.audio.sticky.StickyPodcastMiniPlayer
import it.rcs.corriere.core.designsystem.components.audio.sticky.StickyPodcastMiniPlayerData

/** Sample content for the StickyPodcastMiniPlayer previews. */
@Composable
internal fun StickyPodcastMiniPlayerShortLightPreview() {
    StickyPodcastMiniPlayer(StickyPodcastMiniPlayerData("ep-1", "Il punto del mattino", null), {}, {})
}

@Composable
internal fun StickyPodcastMiniPlayerLongDarkPreview() {
    // A title much longer than the short sample, to show how the player lays out long text.
    StickyPodcastMiniPlayer(
        StickyPodcastMiniPlayerData("ep-2", "Una lunga puntata sulla politica estera e le elezioni in Europa", null),
        {},
        {},
    )
}

@Composable
internal fun StickyPodcastMiniPlayerReducedMotionPreview() {
    // Uses the same data as the short preview; only reducedMotion = true differs.
    StickyPodcastMiniPlayer(StickyPodcastMiniPlayerData("ep-1", "Il punto del mattino", null), {}, {}, reducedMotion = true)
}
