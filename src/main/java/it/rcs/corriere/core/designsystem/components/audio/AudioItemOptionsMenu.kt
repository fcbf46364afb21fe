/*
 * Renders the options popup for an audio item: a save or unsave row and, when sharing is offered,
 * a divider and a share row. AudioItemOptionsMenu passes expanded and the dismiss callback to
 * CorriereCalloutPopup and wires each row's click. SaveRow and ShareRow choose an icon, a label
 * and a test tag, then hand layout to OptionRow, which builds a DropdownMenuItem in the theme's
 * sansBody style. The previews show the menu saved and not saved, in light and dark themes, inside
 * PreviewHost, a fixed-size box that pushes its content to the top-right corner.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.popup.CorriereCalloutPopup
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.textscale.lineHeightDp

/**
 * These sizes are internal, so other files in the module can use them too. Padding is applied
 * before width and height, so the preview box ends up 296 dp plus twice Spacing.md wide, not 296
 * dp.
 */
internal val PREVIEW_ANCHOR_WIDTH = 296.dp
internal val PREVIEW_ANCHOR_HEIGHT = 240.dp
internal val PREVIEW_ANCHOR_STUB_PADDING = Spacing.md

/**
 * Stateless: the caller owns expanded and isSaved. onToggleSaveClick does not flip isSaved, so the
 * caller must pass the new value for the row to change. Each action calls its own callback first
 * and onDismissRequest second.
 */
@Composable
fun AudioItemOptionsMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onShareClick: () -> Unit,
    onToggleSaveClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSaved: Boolean = false,
    shareAvailable: Boolean = true,
) {
    // The test tag is added after the caller's modifier, so anything the caller set on the
    // modifier is kept.
    CorriereCalloutPopup(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier.testTag("audio-item-options-menu-root"),
    ) {
        // Each action also closes the menu after running.
        SaveRow(
            isSaved = isSaved,
            onClick = {
                onToggleSaveClick()
                onDismissRequest()
            },
        )
        // With shareAvailable false, neither the divider nor the share row is composed, so the
        // menu holds only the save row and the divider tag cannot be found.
        if (shareAvailable) {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Spacing.xs)
                    .testTag("audio-item-options-menu-divider"),
                thickness = Spacing.dividerThickness,
                color = MaterialTheme.extendedColors.colorFilettiOnDark,
            )
            ShareRow(
                onClick = {
                    onShareClick()
                    onDismissRequest()
                },
            )
        }
    }
}

@Composable
private fun SaveRow(
    isSaved: Boolean,
    onClick: () -> Unit,
) {
    // isSaved drives three choices together. For example, true gives ic_bookmark_added,
    // ds_audio_options_saved and the saved-row tag, so tests can tell the state from the tag
    // alone.
    val iconRes = when (isSaved) {
        true -> R.drawable.ic_bookmark_added
        else -> R.drawable.icon_bookmark_add
    }
    val labelRes = when (isSaved) {
        true -> R.string.ds_audio_options_saved
        else -> R.string.ds_audio_options_save
    }
    val rowTag = when (isSaved) {
        true -> "audio-item-options-menu-saved-row"
        else -> "audio-item-options-menu-save-row"
    }
    // The icon has no content description, so accessibility services announce only the label text
    // beside it.
    OptionRow(
        leadingIcon = {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(AudioItemOptionsMenuDefaults.IconSize),
                tint = MaterialTheme.extendedColors.colorAccent,
            )
        },
        label = stringResource(id = labelRes),
        onClick = onClick,
        rowTestTag = rowTag,
    )
}

@Composable
private fun ShareRow(
    onClick: () -> Unit,
) {
    // Unlike SaveRow, the icon comes from a Material vector instead of a drawable resource, with
    // the same size and tint.
    OptionRow(
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Share,
                contentDescription = null,
                modifier = Modifier.size(AudioItemOptionsMenuDefaults.IconSize),
                tint = MaterialTheme.extendedColors.colorAccent,
            )
        },
        label = stringResource(id = R.string.ds_audio_options_share),
        onClick = onClick,
        rowTestTag = "audio-item-options-menu-share-row",
    )
}

@Composable
private fun OptionRow(
    leadingIcon: @Composable () -> Unit,
    label: String,
    onClick: () -> Unit,
    rowTestTag: String,
) {
    // The label's Text and the height modifier use this same style, so the row height is worked
    // out from the line height the label really uses.
    val style = MaterialTheme.typography.sansBody
    // Horizontal content padding is set to none, overriding DropdownMenuItem's default inset, so
    // the icon and label line up with the popup's own content edge.
    DropdownMenuItem(
        modifier = Modifier
            .fillMaxWidth()
            .optionRowHeight(
                AudioItemOptionsMenuDefaults.RowHeight,
                style.lineHeightDp(),
            )
            .testTag(rowTestTag),
        text = {
            Text(
                text = label,
                style = style,
                color = MaterialTheme.extendedColors.colorAccent,
            )
        },
        onClick = onClick,
        leadingIcon = leadingIcon,
        contentPadding = PaddingValues(horizontal = Spacing.none),
    )
}

@Preview
@Composable
private fun AudioItemOptionsMenuNotSavedLightPreview() {
    // expanded is true in every preview, so the popup renders. Each menu preview also sets
    // shareAvailable true, so the divider and share row appear.
    CorriereTheme(darkTheme = false) { PreviewHost { AudioItemOptionsMenu(expanded = true, onDismissRequest = {}, onShareClick = {}, onToggleSaveClick = {}, isSaved = false, shareAvailable = true) } }
}

@Preview
@Composable
private fun AudioItemOptionsMenuSavedLightPreview() {
    CorriereTheme(darkTheme = false) { PreviewHost { AudioItemOptionsMenu(expanded = true, onDismissRequest = {}, onShareClick = {}, onToggleSaveClick = {}, isSaved = true, shareAvailable = true) } }
}

@Preview
@Composable
private fun AudioItemOptionsMenuNotSavedDarkPreview() {
    CorriereTheme(darkTheme = true) { PreviewHost { AudioItemOptionsMenu(expanded = true, onDismissRequest = {}, onShareClick = {}, onToggleSaveClick = {}, isSaved = false, shareAvailable = true) } }
}

@Preview
@Composable
private fun AudioItemOptionsMenuSavedDarkPreview() {
    CorriereTheme(darkTheme = true) { PreviewHost { AudioItemOptionsMenu(expanded = true, onDismissRequest = {}, onShareClick = {}, onToggleSaveClick = {}, isSaved = true, shareAvailable = true) } }
}

@Preview
@Composable
private fun AudioItemOptionsMenuAnchorStubPreview() {
    // Shows only the overflow icon button, with no menu, placed where PreviewHost puts the menu.
    CorriereTheme(darkTheme = false) {
        PreviewHost {
            IconButton(onClick = {}) {
                Icon(imageVector = Icons.Default.MoreVert, contentDescription = "Opzioni")
            }
        }
    }
}

@Composable
private fun PreviewHost(content: @Composable () -> Unit) {
    // The background is applied before the padding, so it also fills the padded margin around the
    // sized area.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .padding(PREVIEW_ANCHOR_STUB_PADDING)
            .width(PREVIEW_ANCHOR_WIDTH)
            .height(PREVIEW_ANCHOR_HEIGHT),
        contentAlignment = Alignment.TopStart,
    ) {
        // The row fills the box width and arranges its content at the end, so the content sits in
        // the top-right corner even though the box itself aligns to TopStart.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopEnd),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            content()
        }
    }
}
