/*
 * Draws one poll answer as a square photo above a centered title, acting as a radio button. The
 * look comes only from the option model: when isSelected is true the tile gets a tinted background
 * and the photo an accent border, and otherwise neither is drawn. Taps go straight to onClick, so
 * the caller must update the model for the new selection to show.
 */
package it.rcs.corriere.core.designsystem.components.poll

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.TextRole
import it.rcs.corriere.core.designsystem.theme.textscale.sansBody
import it.rcs.corriere.core.designsystem.theme.textscale.style

/**
 * When enabled is false the tile still draws its selected or unselected look but ignores taps.
 */
@Composable
fun PollPhotoOptionTile(
    option: PollOptionModel,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = PollCardDefaults.OptionShape
    val photoShape = PollCardDefaults.PhotoShape
    // Background is only applied when the option is selected
    val containerColor: Color? =
        if (option.isSelected) MaterialTheme.extendedColors.colorPollSelectedSurface else null
    // An unselected option uses the bare Modifier, so the later then() adds nothing.
    val photoBorder =
        if (option.isSelected) {
            Modifier.border(
                BorderStroke(PollCardDefaults.SelectedBorderWidth, MaterialTheme.extendedColors.colorAccent),
                photoShape,
            )
        } else {
            Modifier
        }
    // Order matters: clipping first keeps both the tinted fill and the press ripple inside the
    // rounded option shape, and padding last keeps the padded edge inside the clickable area.
    Column(
        modifier = modifier
            .clip(shape)
            .then(if (containerColor != null) Modifier.background(containerColor) else Modifier)
            .selectable(
                selected = option.isSelected,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick,
            )
            .padding(PollCardDefaults.PhotoTilePadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The clip comes before the border, so the image corners and the accent border follow the
        // same photo shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(photoShape)
                .then(photoBorder),
            contentAlignment = Alignment.TopStart,
        ) {
            // With no content description on the image, the title is the only text that names this
            // option.
            CorriereAsyncImage(
                imageUrl = option.imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                aspectRatio = 1f,
            )
        }
        // The gap sits between the square photo and the title.
        Spacer(modifier = Modifier.height(PollCardDefaults.PhotoTitleGap))
        Text(
            text = option.title,
            modifier = Modifier.fillMaxWidth(),
            style = CorriereTextTokens.sansBody.style(TextRole.SECONDARY),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PollPhotoOptionTileLightPreview() {
    // The sample option is selected, so this preview shows the tinted background and the photo
    // border.
    CorriereTheme(false) { PollPhotoOptionTile(option = previewPollOptionModel(withImage = true), enabled = true, onClick = {}) }
}

/**
 * The tile reads only title, imageUrl and isSelected, so the result fields are left empty or zero;
 * passing false for withImage gives a null imageUrl.
 */
private fun previewPollOptionModel(withImage: Boolean) = PollOptionModel(
    id = "opt_1",
    title = "Si, a condizioni più stringenti rispetto al passato.",
    imageUrl = if (withImage) "https://example.com/poll.jpg" else null,
    isSelected = true,
    percentLabel = "",
    barFraction = 0f,
    resultContentDescription = "",
)
