/*
 * Draws one option of a single-choice list as a full-width tappable row, with a title, an optional
 * description and a trailing radio indicator. CorriereRadioOptionRow works out the selected-state
 * colours and builds the row. It hands the text column to OptionLabels and puts
 * CorriereRadioButton at the end. The row keeps no selection state of its own: the caller passes
 * isSelected and must update it from onClick. The private previews render a sample group in light,
 * dark and large-font setups.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.atoms.CorriereRadioButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody

@Composable
fun CorriereRadioOptionRow(
    title: String,
    description: String?,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // When the row is selected, both the background and the title colour switch to theme accents;
    // otherwise they fall back to the plain surface and onBackground colours.
    val rowBackground = if (isSelected) {
        MaterialTheme.extendedColors.colorSelectedOptionRowSurface
    } else {
        MaterialTheme.colorScheme.surface
    }

    val labelColor = if (isSelected) {
        MaterialTheme.extendedColors.colorAccent
    } else {
        MaterialTheme.colorScheme.onBackground
    }

    // The caller's modifier comes first, so its size or padding wrap everything below. The
    // background is applied before the inner padding, so the tint covers the padded area.
    // selectable makes the whole row one click target announced with the RadioButton role, and the
    // null indication means a tap shows no ripple. defaultMinSize sits outside the padding, so the
    // minimum height counts the vertical padding too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(rowBackground)
            .selectable(
                selected = isSelected,
                interactionSource = null,
                indication = null,
                role = Role.RadioButton,
                onClick = onClick,
            )
            .defaultMinSize(minHeight = CorriereRadioOptionRowDefaults.MinTouchTarget)
            .padding(
                horizontal = CorriereRadioOptionRowDefaults.HorizontalPadding,
                vertical = CorriereRadioOptionRowDefaults.VerticalPadding,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the labels all the width the spacer and indicator leave over, which
        // keeps the indicator pinned to the right edge even for long titles.
        OptionLabels(
            title = title,
            description = description,
            titleColor = labelColor,
            modifier = Modifier.weight(1f),
        )
        Spacer(modifier = Modifier.width(CorriereRadioOptionRowDefaults.LabelToIndicatorSpacing))
        // Only the selected flag is passed here, so a tap anywhere on the row goes through the
        // row's onClick.
        CorriereRadioButton(selected = isSelected)
    }
}

@Composable
private fun OptionLabels(
    title: String,
    description: String?,
    titleColor: Color,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.sansBody,
            color = titleColor,
        )
        // A null, empty or whitespace-only description drops both the spacer and the text, so a
        // title-only row has no extra gap below it.
        if (!description.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(CorriereRadioOptionRowDefaults.TitleToDescriptionSpacing))
            Text(
                text = description,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

@Preview(showBackground = true, name = "Light")
@Composable
private fun CorriereRadioOptionRowLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereRadioOptionRowPreviewContent()
    }
}

@Preview(showBackground = true, name = "Dark")
@Composable
private fun CorriereRadioOptionRowDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereRadioOptionRowPreviewContent()
    }
}

/**
 * fontScale 1.5 checks that the text wraps and the row grows past its minimum height instead of
 * clipping.
 */
@Preview(showBackground = true, name = "Large font", fontScale = 1.5f)
@Composable
private fun CorriereRadioOptionRowLargeFontPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereRadioOptionRowPreviewContent()
    }
}

/**
 * Shows three rows: one selected with a description, one unselected with a description, and one
 * with a null description.
 */
@Composable
private fun CorriereRadioOptionRowPreviewContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CorriereRadioOptionRow(
            title = "Mostra sempre",
            description = "Il modulo appare ogni volta che hai articoli da completare",
            isSelected = true,
            onClick = {},
        )
        CorriereRadioOptionRow(
            title = "Mostra solo la sera",
            description = "Il modulo appare dalle 18:00 in poi",
            isSelected = false,
            onClick = {},
        )
        CorriereRadioOptionRow(
            title = "Nascondi",
            description = null,
            isSelected = false,
            onClick = {},
        )
    }
}
