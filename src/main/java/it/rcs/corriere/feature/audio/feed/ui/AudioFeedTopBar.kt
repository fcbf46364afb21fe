package it.rcs.corriere.feature.audio.feed.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.feature.audio.R

/**
 * Top bar of the pushed Episode Details surface: a back button on the
 * leading side, the single-line centered [title] and a 48 dp trailing
 * placeholder. Delegates to [CorriereTopBar].
 */
@Composable
internal fun AudioFeedDetailTopBar(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // With centerAligned, the 48 dp trailing spacer balances the back button so the title sits
    // visually centered. maxLines = 1 with Ellipsis truncates long episode titles instead of
    // growing the bar. On the spacer, padding follows size, so it falls inside the 48 dp and the
    // footprint stays 48 dp.
    CorriereTopBar(
        title = title,
        modifier = modifier.testTag(AudioFeedTestTags.DetailTopBar),
        navigationIcon = {
            CorriereCircularIconButton(
                onClick = onBack,
                painter = painterResource(id = R.drawable.ic_chevron_backward),
                contentDescription = stringResource(id = R.string.audio_feed_back_content_description),
                modifier = Modifier
                    .testTag(AudioFeedTestTags.BackButton)
                    .padding(start = Spacing.base, top = Spacing.base, bottom = Spacing.base)
            )
        },
        // Invisible 48 dp placeholder in the actions slot, mirroring the
        // back button on the other side of the title.
        actions = {
            Spacer(
                modifier = Modifier
                    .testTag(AudioFeedTestTags.TopBarTrailingPlaceholder)
                    .size(TRAILING_PLACEHOLDER_SIZE)
                    .padding(end = Spacing.base, top = Spacing.base, bottom = Spacing.base)
            )
        },
        titleMaxLines = 1,
        titleOverflow = TextOverflow.Ellipsis
    )
}

/**
 * Also named in the TopBarTrailingPlaceholder test tag's doc. Change both together.
 */
private val TRAILING_PLACEHOLDER_SIZE = 48.dp
