/*
 * Shows the empty state used when active filters leave no episodes, handing layout to
 * CorriereEditorialEmptyState. It passes feature strings and an accent-tinted headphones icon from
 * the design-system resources. Its single call to action is wired straight to onClearAllFilters.
 * The caller's modifier gets the FilteredEmptyState test tag.
 */
package it.rcs.corriere.feature.audio.feed.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.components.editorial.CorriereEditorialEmptyState
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.feature.audio.R
import it.rcs.corriere.core.designsystem.R as CoreDesignSystemR

@Composable
internal fun AudioFeedFilteredEmptyState(
    onClearAllFilters: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Instead of inviting the reader to wait for the feed to refill, the
    // call to action clears every active filter.
    CorriereEditorialEmptyState(
        title = stringResource(R.string.audio_feed_filtered_empty_title),
        description = stringResource(R.string.audio_feed_filtered_empty_body),
        primaryCtaText = stringResource(R.string.audio_feed_filtered_empty_cta),
        onPrimaryCta = onClearAllFilters,
        modifier = modifier.testTag(AudioFeedTestTags.FilteredEmptyState),
        iconPainter = painterResource(id = CoreDesignSystemR.drawable.ic_headphones),
        iconContentDescription = null,
        iconTint = MaterialTheme.extendedColors.colorAccent,
        iconSize = FILTERED_EMPTY_STATE_ICON_SIZE
    )
}

/**
 * Matches the 48 dp icon in AudioFeedEmptyState, so both empty states draw the icon at the same
 * size.
 */
private val FILTERED_EMPTY_STATE_ICON_SIZE = 48.dp
