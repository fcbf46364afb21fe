/*
 * Holds the bookmark state, the duration text, the playing flag and two click callbacks. It draws
 * VerticalPodcastActions with them whenever it is invoked as a composable.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable

private class VerticalPodcastActionsLambda(
    private val isBookmarked: Boolean,
    private val duration: String,
    private val isPlaying: Boolean,
    private val onPlayClick: () -> Unit,
    private val onBookmarkClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The flags are plain Booleans fixed at construction. A change in bookmark or playback
        // state appears only after a new instance is created.
        VerticalPodcastActions(
            isBookmarked = isBookmarked,
            duration = duration,
            isPlaying = isPlaying,
            onPlayClick = onPlayClick,
            onBookmarkClick = onBookmarkClick,
        )
    }
}
