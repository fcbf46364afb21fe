/*
 * Draws a circular "+" button for creating a new collection. An outer box at the minimum
 * touch-target size handles clicks and button semantics. Inside it, a smaller centred circle with
 * the neutral background holds the add icon. The previews show it in light and dark themes, at
 * normal and doubled font scale.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors

/** "+" pulsante per creare una nuova collezione. */
@Composable
fun AddCollectionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // Taps land on this outer box rather than on the drawn circle, so the tappable area keeps the
    // touch-target size while the circle stays smaller.
    Box(
        modifier = modifier
            .size(SaveSheetDimens.minTouchTargetSize)
            .clickable(onClickLabel = contentDescription, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Clipping comes before the background so the fill is painted as a circle.
        Box(
            modifier = Modifier
                .size(SaveSheetDimens.actionButtonSize)
                .clip(CircleShape)
                .background(MaterialTheme.extendedColors.colorButtonNeutralBackground),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has a null description, so screen readers don't announce it apart from the
            // clickable box.
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
                modifier = Modifier.size(SaveSheetDimens.actionIconSize),
                tint = MaterialTheme.colorScheme.secondary,
            )
        }
    }
}

@Preview(name = "AddCollectionButton – light")
@Preview(name = "AddCollectionButton – light (big)", fontScale = 2.0f)
@Composable
private fun AddCollectionButtonLightPreview() {
    CorriereTheme(darkTheme = false) { AddCollectionButton(onClick = {}) }
}

@Preview(name = "AddCollectionButton – dark")
@Preview(name = "AddCollectionButton – dark (big)", fontScale = 2.0f)
@Composable
private fun AddCollectionButtonDarkPreview() {
    CorriereTheme(darkTheme = true) { AddCollectionButton(onClick = {}) }
}
