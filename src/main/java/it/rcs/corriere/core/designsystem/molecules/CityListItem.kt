/*
 * Draws one selectable city row as a full-width, pill-shaped, clickable strip with a single-line
 * label and a trailing check slot. Colors and typography come from the theme, so the same call
 * renders correctly in light and dark themes. The row's test tag is built from the title by
 * CityListItemTestTags, and the check icon carries its own fixed tag. The previews render the
 * selected and unselected states under CorriereTheme.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody

/**
 * Riga selezionabile della lista città.
 *
 * Etichetta *sansBody* su una riga con ellissi, colore `onSurface`, su sfondo
 * `surfaceVariant` a forma di pill. Quando selezionata mostra l'icona `ic_check_circle`
 * (tag `CityListItem_CheckIcon`) colorata con `colorAccent` a fine riga; altrimenti
 * uno spazio vuoto della stessa dimensione.
 *
 * Larghezza riempita ([Modifier.fillMaxWidth]).
 */
@Composable
fun CityListItem(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // These colors are read from MaterialTheme during composition, so they switch automatically
    // with the enclosing theme.
    val backgroundColor = MaterialTheme.colorScheme.surfaceVariant
    val labelColor = MaterialTheme.colorScheme.onSurface

    // Modifier order matters: clip comes before background so the fill is rounded, and before
    // clickable so the ripple stays inside the pill. Padding comes last so it sits inside the
    // clickable area. Two rows with the same title get identical tags, for example
    // "CityListItem_Milano".
    Row(
        modifier = modifier
            .testTag(CityListItemTestTags.itemTag(title))
            .fillMaxWidth()
            .clip(RoundedCornerShape(CityListItemCornerRadius))
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(
                horizontal = Spacing.lg,
                vertical = Spacing.md,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the label all the width the trailing slot leaves free. Longer titles are
        // cut to one line ending in an ellipsis.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = labelColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.sansBody,
        )
        // Slot check fisso: la riga mantiene lo stesso layout selezionata o no.
        if (isSelected) {
            // The icon is drawn at the drawable's own intrinsic size through wrapContentSize, and
            // no explicit size is set here.
            Icon(
                painter = painterResource(R.drawable.ic_check_circle),
                contentDescription = null,
                modifier = Modifier
                    .testTag(CityListItemTestTags.CheckIcon)
                    .wrapContentSize(),
                tint = MaterialTheme.extendedColors.colorAccent,
            )
        } else {
            // When nothing is selected, this empty 24dp square fills the trailing space in place
            // of the icon.
            Box(modifier = Modifier.size(CityListItemCheckIconSize))
        }
    }
}

/**
 * RoundedCornerShape scales an oversized radius down to half the shorter side. Any row shorter
 * than 160dp therefore gets fully semicircular ends.
 */
private val CityListItemCornerRadius = 80.dp
private val CityListItemCheckIconSize = 24.dp

/**
 * Each preview passes darkTheme explicitly, so its rendering does not depend on the device's
 * system theme setting.
 */
@Preview(name = "CityListItem selected — Light", showBackground = true)
@Composable
private fun CityListItemSelectedLightPreview() {
    CorriereTheme(darkTheme = false) {
        CityListItem(
            title = "Milano",
            isSelected = true,
            onClick = {},
        )
    }
}

@Preview(name = "CityListItem unselected — Light", showBackground = true)
@Composable
private fun CityListItemUnselectedLightPreview() {
    CorriereTheme(darkTheme = false) {
        CityListItem(
            title = "Bergamo",
            isSelected = false,
            onClick = {},
        )
    }
}

@Preview(name = "CityListItem selected — Dark", showBackground = true)
@Composable
private fun CityListItemSelectedDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CityListItem(
            title = "Brescia",
            isSelected = true,
            onClick = {},
        )
    }
}
