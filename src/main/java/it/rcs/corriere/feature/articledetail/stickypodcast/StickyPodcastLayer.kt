/*
 * Shows the sticky podcast mini-player over the article detail and fades it in and out, with no
 * animation when reduced motion is on. Only uiState.displayed drives visibility. A SideEffect
 * copies each non-null value into remembered state, so the content can still render while the
 * player fades out after displayed becomes null. The play and close callbacks go straight to the
 * mini-player.
 */
package it.rcs.corriere.feature.articledetail.stickypodcast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import it.rcs.corriere.core.designsystem.components.audio.sticky.StickyPodcastMiniPlayer
import it.rcs.corriere.core.designsystem.components.audio.sticky.StickyPodcastMiniPlayerData
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.motion.rememberReducedMotionEnabled

@Composable
fun StickyPodcastLayer(
    uiState: StickyPodcastUiState,
    onPlayClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val reduceMotion = rememberReducedMotionEnabled()
    // Keeps the last shown data so the exit animation can still render it.
    val lastDisplayed = remember { mutableStateOf<StickyPodcastMiniPlayerData?>(null) }
    val displayed = uiState.displayed
    // SideEffect runs after each successful composition. The first frame with data therefore reads
    // displayed directly, and a null value never overwrites the remembered data.
    SideEffect {
        if (displayed != null) {
            lastDisplayed.value = displayed
        }
    }

    AnimatedVisibility(
        visible = displayed != null,
        enter = if (reduceMotion) {
            // With reduced motion both transitions are None, so the player appears and disappears
            // at once.
            EnterTransition.None
        } else {
            fadeIn(
                animationSpec = tween(
                    durationMillis = STICKY_PODCAST_FADE_MILLIS,
                    delayMillis = 0,
                ),
            )
        },
        exit = if (reduceMotion) {
            ExitTransition.None
        } else {
            fadeOut(
                animationSpec = tween(
                    durationMillis = STICKY_PODCAST_FADE_MILLIS,
                    delayMillis = 0,
                ),
            )
        },
        modifier = modifier.testTag("article_detail_sticky_podcast_layer"),
    ) {
        // During the exit fade displayed is null, so the player keeps showing the last data. For
        // example, after a close the same title fades out instead of vanishing.
        val data = displayed ?: lastDisplayed.value
        // This only happens if no data was ever displayed, and then nothing is drawn.
        if (data == null) return@AnimatedVisibility

        StickyPodcastMiniPlayer(
            data = data,
            modifier = Modifier
                .fillMaxWidth()
                .pageColumnPadding()
                .padding(horizontal = STICKY_PODCAST_HORIZONTAL_MARGIN)
                .padding(bottom = STICKY_PODCAST_ACTION_BAR_GAP),
            onPlayClick = onPlayClick,
            onCloseClick = onCloseClick,
            reducedMotion = reduceMotion,
        )
    }
}
