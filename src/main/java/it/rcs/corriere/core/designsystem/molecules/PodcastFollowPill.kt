/*
 * Renders a podcast follow pill as either an outlined button or a filled button, depending on the
 * data's isFollowed flag. A private helper builds the accessibility label from string resources.
 * That label replaces the button's semantics description. Both variants take content padding and
 * icon spacing from PodcastFollowPillDefaults. Two previews show the pill in both states side by
 * side, under the light and dark theme.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereOutlinedButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Pill per seguire uno show podcast.
 *
 * **Stati**:
 *  - `isFollowed = false` → variant filled accent ([Icons.Filled.Add])
 *  - `isFollowed = true`  → variant outlined (border accent + [Icons.Filled.Check])
 *
 * **A11y**: la content description dipende dallo stato e include
 * [PodcastFollowPillData.podcastTitle] quando non è blank.
 *
 * **Side-effect**: [onClick] è gestito dal call site, il componente è stateless.
 */
@Composable
public fun PodcastFollowPill(
    data: PodcastFollowPillData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The label is resolved once before branching, so both variants receive the same state-aware
    // text through the semantics lambda below.
    val description = podcastFollowPillDescription(data)
    // Each branch sets its own test tag, so UI tests can tell the state from the tag alone without
    // matching localized text.
    if (data.isFollowed) {
        // Followed variant: surface container with accent content, plus a border of
        // PodcastFollowPillDefaults.BorderWidth in the same accent color.
        CorriereOutlinedButton(
            onClick = onClick,
            modifier = modifier
                .testTag("podcast-follow-pill-followed")
                .semantics { contentDescription = description },
            text = stringResource(R.string.ds_audio_following_podcast),
            icon = Icons.Filled.Check,
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = MaterialTheme.colorScheme.surface,
                contentColor = MaterialTheme.extendedColors.colorAccent,
            ),
            border = BorderStroke(
                PodcastFollowPillDefaults.BorderWidth,
                MaterialTheme.extendedColors.colorAccent,
            ),
            contentPadding = PodcastFollowPillDefaults.ContentPadding,
            iconSpacing = PodcastFollowPillDefaults.IconSpacing,
        )
    } else {
        // Not-followed variant: accent container with inverse text color; unlike the outlined
        // branch, no border argument is passed.
        CorriereButton(
            onClick = onClick,
            modifier = modifier
                .testTag("podcast-follow-pill-not-followed")
                .semantics { contentDescription = description },
            text = stringResource(R.string.ds_audio_follow_podcast),
            icon = Icons.Filled.Add,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.extendedColors.colorAccent,
                contentColor = MaterialTheme.extendedColors.colorTextInverse,
            ),
            contentPadding = PodcastFollowPillDefaults.ContentPadding,
            iconSpacing = PodcastFollowPillDefaults.IconSpacing,
        )
    }
}

/**
 * This helper is marked Composable because stringResource can only read resources inside a
 * composition.
 */
@Composable
private fun podcastFollowPillDescription(data: PodcastFollowPillData): String {
    // A null, empty or whitespace-only title all become null here. For example, "  " falls back to
    // the unnamed string instead of producing a label with a blank name.
    val title = data.podcastTitle?.takeIf { it.isNotBlank() }
    // For each state, the named case is checked before the generic one. Followed with "Giorno per
    // giorno" picks the following-named string. Not followed with a null title reaches else.
    return when {
        data.isFollowed && title != null ->
            stringResource(R.string.ds_audio_cd_following_podcast_named, title)
        data.isFollowed ->
            stringResource(R.string.ds_audio_cd_following_podcast)
        title != null ->
            stringResource(R.string.ds_audio_cd_follow_podcast_named, title)
        else ->
            stringResource(R.string.ds_audio_cd_follow_podcast)
    }
}

@Preview(name = "PodcastFollowPill — light", showBackground = true)
@Composable
private fun PodcastFollowPillLightPreview() {
    // The preview needs CorriereTheme around it because the pill reads its colors from
    // MaterialTheme and extendedColors.
    CorriereTheme(darkTheme = false) { PodcastFollowPillPreviewRow() }
}

@Preview(name = "PodcastFollowPill — dark", showBackground = true)
@Composable
private fun PodcastFollowPillDarkPreview() {
    CorriereTheme(darkTheme = true) { PodcastFollowPillPreviewRow() }
}

@Composable
private fun PodcastFollowPillPreviewRow() {
    // Both states sit in one row, separated by Spacing.base and top-aligned.
    Row(
        modifier = Modifier.padding(Spacing.md),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        verticalAlignment = Alignment.Top,
    ) {
        // Both items use the same title, so the only difference between them is isFollowed.
        PodcastFollowPill(
            data = PodcastFollowPillData(isFollowed = false, podcastTitle = "Giorno per giorno"),
            onClick = {},
        )
        PodcastFollowPill(
            data = PodcastFollowPillData(isFollowed = true, podcastTitle = "Giorno per giorno"),
            onClick = {},
        )
    }
}
