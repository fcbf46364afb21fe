/*
 * Holds three fixed composable lambdas that each draw StickyPodcastMiniPlayer with sample data, a
 * null cover URL and click handlers that do nothing. No state is shared, and each lambda builds
 * its own data object whenever it runs.
 */
package it.rcs.corriere.core.designsystem.components.audio.sticky

import androidx.compose.runtime.Composable

internal object ComposableSingletonsStickyPodcastMiniPlayer {
    /**
     * Base case with a short title and reducedMotion left at its default.
     */
    val lambda1: @Composable () -> Unit = {
        StickyPodcastMiniPlayer(
            media =
                StickyPodcastMiniPlayerData(
                    id = "1",
                    title = "Il caffè di Bianchi",
                    coverUrl = null,
                ),
            onPlayPauseClick = { },
            onCloseClick = { },
        )
    }

    /**
     * Long title with reducedMotion still at its default, so it differs from lambda3 only in the
     * title text and that flag.
     */
    val lambda2: @Composable () -> Unit = {
        StickyPodcastMiniPlayer(
            media =
                StickyPodcastMiniPlayerData(
                    id = "2",
                    title = "Corriere Daily — la puntata di oggi con un titolo molto lungo che deve scorrere",
                    coverUrl = null,
                ),
            onPlayPauseClick = { },
            onCloseClick = { },
        )
    }

    /**
     * This is the only lambda that passes reducedMotion = true.
     */
    val lambda3: @Composable () -> Unit = {
        StickyPodcastMiniPlayer(
            media =
                StickyPodcastMiniPlayerData(
                    id = "3",
                    title = "Corriere Daily — la puntata di oggi con un titolo molto lungo e troncato",
                    coverUrl = null,
                ),
            onPlayPauseClick = { },
            onCloseClick = { },
            reducedMotion = true,
        )
    }
}
