/*
 * Builds a playlist options popup out of Material 3 dropdown rows inside CorriereCalloutPopup.
 * PlaylistMoreMenu chooses which rows appear and wraps each caller callback so the popup is
 * dismissed after the action runs. OptionRow gives every row the same accent-tinted icon and label
 * styling. Two previews render the menu in light and dark themes, with and without sharing, inside
 * PreviewHost, a fixed-size box that places the menu after an empty icon button. Test tags on the
 * root, each row and the divider let UI tests find these parts.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.audio.AudioItemOptionsMenuDefaults
import it.rcs.corriere.core.designsystem.components.popup.CorriereCalloutPopup
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody

/**
 * "More" menu for a playlist. It always renders the remove row and, when [shareAvailable] is true,
 * a divider followed by the share row. Each row runs its action and then [onDismissRequest].
 */
@Composable
fun PlaylistMoreMenu(expanded: Boolean, onDismissRequest: () -> Unit,
                     onRemove: () -> Unit, onShare: () -> Unit,
                     shareAvailable: Boolean, modifier: Modifier = Modifier) {
    // The root test tag is chained onto the caller's modifier, so whatever modifier is passed in
    // keeps its own settings and also carries the tag.
    CorriereCalloutPopup(expanded, onDismissRequest, modifier.testTag("audio_playlist_more_menu_root")) {
        // Inside the lambda, onRemove is called first and onDismissRequest second, so the caller
        // handles the removal before it is asked to close the menu.
        OptionRow(painterResource(R.drawable.ic_bookmark_added), stringResource(R.string.ds_audio_playlist_menu_remove),
            { onRemove(); onDismissRequest() }, "audio_playlist_more_menu_remove")
        // The divider only separates two rows, so it sits under the same condition as the share
        // row. With shareAvailable false the popup holds the remove row alone and no stray
        // divider.
        if (shareAvailable) {
            HorizontalDivider(Modifier.fillMaxWidth().padding(vertical = Spacing.xs)
                .testTag("audio_playlist_more_menu_divider"),
                thickness = Spacing.dividerThickness,
                color = MaterialTheme.extendedColors.colorFilettiOnDark)
            // The share icon comes from a Material vector, so it goes through
            // rememberVectorPainter. The remove row uses a drawable resource loaded with
            // painterResource.
            OptionRow(rememberVectorPainter(Icons.Filled.Share), stringResource(R.string.ds_audio_playlist_menu_share),
                { onShare(); onDismissRequest() }, "audio_playlist_more_menu_share")
        }
    }
}

/**
 * Shared row layout: the label and the icon both take colorAccent, and the icon size comes from
 * AudioItemOptionsMenuDefaults so it matches the other audio menus.
 */
@Composable
private fun OptionRow(iconPainter: Painter, label: String, onClick: () -> Unit, rowTestTag: String) {
    // The icon's contentDescription is null because the label text already names the action for
    // accessibility. Spacing.none as horizontal content padding removes the item's default inset,
    // so the rows line up with the popup's own padding.
    DropdownMenuItem(
        text = { Text(text = label, color = MaterialTheme.extendedColors.colorAccent,
            style = MaterialTheme.typography.sansBody) },
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().testTag(rowTestTag),
        leadingIcon = {
            Icon(painter = iconPainter, contentDescription = null,
                modifier = Modifier.size(AudioItemOptionsMenuDefaults.IconSize),
                tint = MaterialTheme.extendedColors.colorAccent)
        },
        contentPadding = PaddingValues(horizontal = Spacing.none))
}

@Composable
@Preview(name = "Light", showBackground = true,
    backgroundColor = 0xFFFFFFFF, widthDp = 375, heightDp = 260)
private fun PlaylistMoreMenuShareLightPreview() {
    CorriereTheme(darkTheme = false) {
        PreviewHost { PlaylistMoreMenu(expanded = true, onDismissRequest = {},
            onRemove = {}, onShare = {}, shareAvailable = true) }
    }
}

/**
 * Covers the branch without share, so the dark preview shows only the remove row and no divider.
 */
@Composable
@Preview(name = "Dark no-share", showBackground = true,
    backgroundColor = 0xFF000000, widthDp = 375, heightDp = 260)
private fun PlaylistMoreMenuNoShareDarkPreview() {
    CorriereTheme(darkTheme = true) {
        PreviewHost { PlaylistMoreMenu(expanded = true, onDismissRequest = {},
            onRemove = {}, onShare = {}, shareAvailable = false) }
    }
}

@Composable
@Suppress("MagicNumber")
private fun PreviewHost(content: @Composable () -> Unit) {
    // A fixed 296 by 200 dp box with the theme background gives both previews the same bounded
    // area, smaller than their 375 by 260 preview canvas.
    Box(Modifier.background(MaterialTheme.colorScheme.background)
        .padding(Spacing.md)
        .width(296.dp)
        .height(200.dp)) {
        // The row is aligned TopEnd and its content arranged at End, so the menu is drawn against
        // the right edge.
        Row(modifier = Modifier.fillMaxWidth().align(Alignment.TopEnd),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // An empty IconButton with a no-op click takes the first slot in the row, so the menu
            // content is laid out after it.
            IconButton(onClick = {}) {}
            content()
        }
    }
}
