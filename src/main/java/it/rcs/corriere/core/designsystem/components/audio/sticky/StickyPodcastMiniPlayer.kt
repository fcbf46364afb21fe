/*
 * Draws a pill-shaped sticky podcast mini player: a cover image, a title that can scroll
 * horizontally, then play and close buttons laid out in a single row. The caller passes in the
 * data and both click callbacks, and this composable holds no playback state of its own. Sizes
 * come from StickyPodcastMiniPlayerDefaults, and each element carries a test tag for UI tests. The
 * previews at the end wrap the preview package's functions in CorriereTheme.
 */
package it.rcs.corriere.core.designsystem.components.audio.sticky

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.atoms.CorriereMarqueeText
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.motion.rememberReducedMotionEnabled
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.featureCardTitle

/**
 * The reducedMotion flag defaults to the value from rememberReducedMotionEnabled, and callers such
 * as previews can override it. It is only forwarded to the marquee title, so it changes nothing
 * else here.
 */
@Composable
fun StickyPodcastMiniPlayer(
    data: StickyPodcastMiniPlayerData,
    onPlayClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    reducedMotion: Boolean = rememberReducedMotionEnabled(),
) {
    // CircleShape on a short, wide surface gives the pill outline. tonalElevation of 0 keeps the
    // fill at exactly colorScheme.surface, so only the shadow sets the bar apart from the content
    // behind it. heightIn sets just a minimum, so larger content can make the bar taller.
    Surface(
        modifier =
            modifier
                .heightIn(min = StickyPodcastMiniPlayerDefaults.MinHeight)
                .testTag("sticky_podcast_mini_player_root"),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface,
        tonalElevation = 0.dp,
        shadowElevation = StickyPodcastMiniPlayerDefaults.ShadowElevation,
        border = null,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = Spacing.sm),
            horizontalArrangement = Arrangement.spacedBy(Spacing.base),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The cover has a null content description, so accessibility services skip it and the
            // title text carries the meaning.
            CorriereAsyncImage(
                imageUrl = data.coverUrl,
                contentDescription = null,
                modifier =
                    Modifier
                        .size(StickyPodcastMiniPlayerDefaults.CoverSize)
                        .clip(RoundedCornerShape(StickyPodcastMiniPlayerDefaults.CoverCorner))
                        .testTag("sticky_podcast_mini_player_cover"),
            )

            // weight(1f) gives the title all the width left after the fixed-size cover and the two
            // buttons. A long title therefore scrolls in place instead of pushing the buttons out
            // of the row.
            CorriereMarqueeText(
                text = data.title,
                style = MaterialTheme.typography.featureCardTitle,
                color = MaterialTheme.colorScheme.onSurface,
                reducedMotion = reducedMotion,
                modifier =
                    Modifier
                        .weight(1f)
                        .testTag("sticky_podcast_mini_player_title"),
            )

            // Both buttons go through MiniPlayerIconButton, so they share the same size and tint.
            // Only the icon, label and test tag differ between them.
            MiniPlayerIconButton(
                onClick = onPlayClick,
                painter = rememberVectorPainter(Icons.Filled.PlayArrow),
                contentDescription = stringResource(R.string.sticky_podcast_play_content_description),
                testTag = "sticky_podcast_mini_player_play",
            )
            MiniPlayerIconButton(
                onClick = onCloseClick,
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = stringResource(R.string.sticky_podcast_close_content_description),
                testTag = "sticky_podcast_mini_player_close",
            )
        }
    }
}

/**
 * Sets a fixed size on the circular button, tints the icon with onSurface so it contrasts with the
 * surface fill, and applies the given test tag.
 */
@Composable
private fun MiniPlayerIconButton(
    onClick: () -> Unit,
    painter: Painter,
    contentDescription: String,
    testTag: String,
) {
    CorriereCircularIconButton(
        onClick = onClick,
        painter = painter,
        contentDescription = contentDescription,
        modifier =
            Modifier
                .size(StickyPodcastMiniPlayerDefaults.ButtonSize)
                .testTag(testTag),
        iconTint = MaterialTheme.colorScheme.onSurface,
        iconSize = StickyPodcastMiniPlayerDefaults.IconSize,
    )
}

/**
 * The call inside is fully qualified because this private function has the same name. An
 * unqualified call would resolve to this function and recurse forever instead of reaching the
 * preview package's version.
 */
@Preview(name = "StickyPodcastMiniPlayer short title light", showBackground = true)
@Composable
private fun StickyPodcastMiniPlayerShortLightPreview() {
    CorriereTheme(darkTheme = false) {
        it.rcs.corriere.core.designsystem.components.audio.sticky.preview.StickyPodcastMiniPlayerShortLightPreview()
    }
}

@Preview(name = "StickyPodcastMiniPlayer long title dark", showBackground = true)
@Composable
private fun StickyPodcastMiniPlayerLongDarkPreview() {
    // darkTheme = true here checks the long-title case against dark colors.
    CorriereTheme(darkTheme = true) {
        it.rcs.corriere.core.designsystem.components.audio.sticky.preview.StickyPodcastMiniPlayerLongDarkPreview()
    }
}

@Preview(name = "StickyPodcastMiniPlayer reduced motion", showBackground = true)
@Composable
private fun StickyPodcastMiniPlayerReducedMotionPreview() {
    // This preview uses the light theme, and reduced-motion behavior is left to the called preview
    // function.
    CorriereTheme(darkTheme = false) {
        it.rcs.corriere.core.designsystem.components.audio.sticky.preview.StickyPodcastMiniPlayerReducedMotionPreview()
    }
}
