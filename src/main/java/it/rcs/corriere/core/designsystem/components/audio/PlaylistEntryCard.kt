/*
 * Draws a full-width clickable row for the audio playlist entry, taking its colours and type
 * styles from the Corriere theme and its two text lines from string resources. The root row owns
 * the rounded clipping, the card background, the tap handling and the test tag from
 * PlaylistEntryCardTestTags. The icon box and the text column sit inside that row, so they inherit
 * its clip. Two previews render the card in light and dark themes with the Italian locale.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.collectionItemTitle
import it.rcs.corriere.core.designsystem.theme.emptyStateTagline
import it.rcs.corriere.core.designsystem.theme.extendedColors

/** Size of the bookmark glyph, in dp. */
private const val ICON_SIZE_DP = 28

/**
 * Tappable card inviting the reader to open the saved audio playlist.
 *
 * Layout (left → right): a padded box on a `surfaceVariant` background
 * holding an accent-tinted bookmark glyph, then a vertical stack of the
 * title (accent colour) and the subtitle (upright, `onBackground`).
 * The whole row is clickable; the caller decides where the tap navigates.
 *
 * @param onClick   Invoked on tap.
 * @param modifier  Caller-side modifier.
 */
@Composable
public fun PlaylistEntryCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so any padding it adds lands outside the rounded,
    // coloured card. The clip comes before background and clickable so that both the fill and the
    // press ripple follow the rounded corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Spacing.xs))
            .background(MaterialTheme.extendedColors.colorMyContentsEmptyCardSurface)
            .clickable(onClick = onClick)
            .testTag(PlaylistEntryCardTestTags.Root),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Background is set before padding, so the surfaceVariant fill covers the padded area
        // around the glyph, not just the glyph itself. Its outer corners are rounded only by the
        // row's clip.
        Box(
            modifier = Modifier
                .background(color = MaterialTheme.colorScheme.surfaceVariant)
                .padding(Spacing.xxl),
            contentAlignment = Alignment.Center,
        ) {
            // The description is null because the glyph is decorative and the title text next to
            // it carries the meaning.
            Icon(
                painter = rememberVectorPainter(Icons.Filled.Bookmark),
                contentDescription = null,
                modifier = Modifier.size(ICON_SIZE_DP.dp),
                tint = MaterialTheme.extendedColors.colorAccent,
            )
        }
        // This gap adds to the column's horizontal padding, so the glyph box and the title are
        // separated by Spacing.md plus Spacing.base.
        Spacer(Modifier.size(Spacing.md))
        // The weight takes the width left after the glyph box, so long strings wrap inside the
        // card instead of pushing past its edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Spacing.base),
        ) {
            // Rendered in the accent colour, the same as the glyph.
            Text(
                text = stringResource(R.string.ds_audio_playlist_entry_card_title),
                color = MaterialTheme.extendedColors.colorAccent,
                style = MaterialTheme.typography.collectionItemTitle,
            )
            Spacer(Modifier.height(Spacing.xs))
            Text(
                text = stringResource(R.string.ds_audio_playlist_entry_card_subtitle),
                color = MaterialTheme.colorScheme.onBackground,
                // Upright variant of the tagline style.
                style = MaterialTheme.typography.emptyStateTagline.copy(
                    fontStyle = FontStyle.Normal,
                ),
            )
        }
    }
}

// region Previews

@Preview(locale = "it", showBackground = true, group = "Light", name = "PlaylistEntryCard - Light")
@Composable
private fun PlaylistEntryCardLightPreview() = CorriereTheme(darkTheme = false) {
    PlaylistEntryCard(onClick = {})
}

/**
 * Only the dark preview fixes a width of 528 dp; the light preview uses the default preview width.
 */
@Preview(widthDp = 528, locale = "it", showBackground = true, group = "Dark", name = "PlaylistEntryCard - Dark")
@Composable
private fun PlaylistEntryCardDarkPreview() = CorriereTheme(darkTheme = true) {
    PlaylistEntryCard(onClick = {})
}

// endregion
