/*
 * Draws a pill-shaped filter chip for the audio playlist. Two flags set its look: `highlighted`
 * picks the fill, text colour, font weight and trailing icon, and `expanded` picks only the border
 * width. The chip body and its trailing close icon each take their own taps. The chip reports
 * `onClick`, and the close icon reports `onClear`.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.chipLabel
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.isDark

/**
 * Chip pill di filtro playlist.
 *
 * - **Idle**: pill outline 1dp + label accent, con freccia dropdown affiancata sul lato destro.
 * - **Selezionato**: label in grassetto + icona `close` che rimuove il filtro al tap; in tema scuro
 *   fill accent + label accent inverse.
 * - **Card espansa**: outline 2dp per evidenziare il chip della card attiva.
 *
 * Trailing icon: close vs chevron via helper privato [TrailingIcon]. Tipografia: [chipLabel].
 */
@Composable
fun PlaylistFilterChip(
    label: String,
    highlighted: Boolean,
    expanded: Boolean,
    onClick: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A 2dp border marks the expanded card's chip whatever the selection state. A chip that is
    // both idle and expanded still gets the thicker outline.
    val borderWidth = if (expanded) FOCUS_BORDER_WIDTH_DP.dp else IDLE_BORDER_WIDTH_DP.dp
    val accent = MaterialTheme.extendedColors.colorAccent
    // The accent fill applies only when the theme is dark and the chip is highlighted. In light
    // theme a selected chip stays transparent and differs from an idle one only by the bold label
    // and the close icon.
    val background = if (MaterialTheme.isDark && highlighted) accent else Color.Transparent
    // One colour is shared by the label and the trailing icon so they always match. It switches to
    // the inverse text colour exactly when the accent fill is drawn, so the content stays readable
    // on the filled background.
    val contentColor = if (MaterialTheme.isDark && highlighted) {
        MaterialTheme.extendedColors.colorTextInverse
    } else {
        accent
    }
    // The state text is built from the label plus an English suffix. For example, a label "Rock"
    // that is highlighted gives "Rock, selected".
    val stateDescription = if (highlighted) "$label, selected" else "$label, not selected"
    val shape = RoundedCornerShape(CHIP_CORNER_DP.dp)
    val borderStroke = BorderStroke(borderWidth, accent)
    // The Surface's `onClick` makes the whole pill tappable. Taps on the close icon go to that
    // icon's own clickable instead.
    Surface(
        onClick = onClick,
        modifier = modifier
            .testTag("audio_playlist_filter_chip_root")
            .heightIn(min = CHIP_HEIGHT_DP.dp)
            .semantics(mergeDescendants = false) {
                role = Role.Button
                this.stateDescription = stateDescription
            },
        shape = shape,
        color = background,
        border = borderStroke,
    ) {
        Row(
            modifier = Modifier.padding(
                start = Spacing.md,
                end = Spacing.sm,
                top = Spacing.base,
                bottom = Spacing.base,
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        ) {
            // Only the font weight changes from the theme's chip typography. Size and other
            // attributes come from `chipLabel` as they are.
            val style = MaterialTheme.typography.chipLabel.copy(
                fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal,
            )
            Text(
                text = label,
                style = style,
                color = contentColor,
                modifier = Modifier.testTag("audio_playlist_filter_chip_label"),
            )
            TrailingIcon(
                highlighted = highlighted,
                tint = contentColor,
                onClear = onClear,
            )
        }
    }
}

/**
 * In the highlighted state it draws the clear action. Otherwise it draws a decorative chevron with
 * no description and no click handler, so taps on the chevron reach the chip's `onClick`.
 */
@Composable
private fun TrailingIcon(
    highlighted: Boolean,
    tint: Color,
    onClear: () -> Unit,
) {
    if (highlighted) {
        // The clip to a circle comes before `clickable` so that the touch feedback is drawn round
        // inside the 20dp icon bounds.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.ds_audio_playlist_filter_clear),
            modifier = Modifier
                .size(TRAILING_ICON_SIZE_DP.dp)
                .clip(CircleShape)
                .clickable(role = Role.Button, onClick = onClear)
                .testTag("audio_playlist_filter_chip_clear"),
            tint = tint,
        )
    } else {
        Icon(
            imageVector = Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(TRAILING_ICON_SIZE_DP.dp),
            tint = tint,
        )
    }
}

/**
 * Sizes are stored as plain integers and turned into dp with `.dp` where they are used.
 */
private const val CHIP_CORNER_DP = 24
private const val CHIP_HEIGHT_DP = 40
private const val IDLE_BORDER_WIDTH_DP = 1
private const val FOCUS_BORDER_WIDTH_DP = 2
private const val TRAILING_ICON_SIZE_DP = 20

private val PreviewPadding = Spacing.md

// ======================================================================================
// Previews — Light + Dark
// ======================================================================================

@Preview(name = "Filter Chip — idle", locale = "it", backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
private fun PlaylistFilterChipPreview() {
    // Shows the idle state, with the theme flag set to false and neither `highlighted` nor
    // `expanded` set.
    CorriereTheme(false) {
        Row(modifier = Modifier.padding(PreviewPadding)) {
            PlaylistFilterChip(
                label = "Laura Conti",
                highlighted = false,
                expanded = false,
                onClick = {},
                onClear = {},
            )
        }
    }
}

@Preview(name = "Filter Chip — selezionato", locale = "it", backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
private fun PlaylistFilterChipDarkPreview() {
    // Shows the highlighted state with the theme flag set to true. This is the only combination in
    // which the accent fill and inverse text colour appear.
    CorriereTheme(true) {
        Row(modifier = Modifier.padding(PreviewPadding)) {
            PlaylistFilterChip(
                label = "Laura Conti",
                highlighted = true,
                expanded = false,
                onClick = {},
                onClear = {},
            )
        }
    }
}
