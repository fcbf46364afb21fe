/*
 * Builds the playlist screen's top bar with a single-line title in capitals that ends in an
 * ellipsis when it is too long. A circular back button calls onBack. The actions slot holds only
 * an empty Spacer with a fixed size.
 */
package it.rcs.corriere.feature.audio.playlist.ui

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

@Composable
internal fun AudioPlaylistTopBar(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CorriereTopBar(
        title = stringResource(R.string.audio_playlist_title).uppercase(),
        modifier = modifier,
        actions = { Spacer(Modifier.size(TRAILING_PLACEHOLDER_SIZE_DP.dp).padding(top = Spacing.base, end = Spacing.base, bottom = Spacing.base)) },
        titleMaxLines = 1,
        titleOverflow = TextOverflow.Ellipsis,
        navigationIcon = {
            CorriereCircularIconButton(
                onClick = onBack,
                painter = painterResource(R.drawable.ic_chevron_backward),
                contentDescription = stringResource(R.string.audio_feed_back_content_description),
                modifier = Modifier
                    .testTag("audio_playlist_topbar_back")
                    .padding(start = Spacing.base, top = Spacing.base, bottom = Spacing.base),
            )
        },
    )
}

/**
 * This is a raw number of dp, turned into Dp with .dp where it is used.
 */
private const val TRAILING_PLACEHOLDER_SIZE_DP = 48
