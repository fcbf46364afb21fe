/*
 * Draws a horizontally scrolling row of city chips in which the chip whose id equals
 * selectedCityId is filled and all others are outlined. LocalCityTabRow lays the list out lazily
 * and builds one LocalCityChip per city, giving each a selection flag and a click lambda that
 * reports that chip's id. The row holds no selection state of its own, so the caller must pass a
 * new selectedCityId after onCitySelected for the highlight to move. Two previews render the same
 * five sample cities under the light and dark themes.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.components.editorial.model.LocalCityTabModel
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.hotTopics
import java.util.Locale

/**
 * Horizontal scrollable [LocalCityTabRow] molecule. Renders a [LazyRow] of
 * pill-shaped [LocalCityChip] atoms; the currently selected chip is filled
 * with the theme's accent color.
 *
 * This molecule is purely presentational: it consumes a list of
 * [LocalCityTabModel] and reports the chosen city id through `onCitySelected`.
 */
@Composable
fun LocalCityTabRow(
    cities: List<LocalCityTabModel>,
    selectedCityId: String?,
    onCitySelected: (id: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The horizontal content padding insets only the first and last chips from the screen edges,
    // while spacedBy puts a fixed gap between neighbouring chips.
    LazyRow(
        modifier = modifier
            .testTag("local-city-tab-row-root")
            .fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = Spacing.feedHorizontal),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
    ) {
        // Keying by id lets a chip keep its slot when the list is reordered, so ids must be unique
        // within cities because the lazy list rejects duplicate keys.
        items(
            items = cities,
            key = { it.id },
        ) { city ->
            val isSelected = city.id == selectedCityId
            // A null selectedCityId never equals a String id, so in that case every chip is drawn
            // unselected.
            LocalCityChip(
                city = city,
                isSelected = isSelected,
                onClick = { onCitySelected(city.id) },
            )
        }
    }
}

@Composable
private fun LocalCityChip(
    city: LocalCityTabModel,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // One shape is shared by clip and border so the fill, the touch ripple and the outline all
    // follow the same rounded corners.
    val shape = RoundedCornerShape(LocalCityTabRowDefaults.ChipCornerRadius)
    val fillColor = if (isSelected) MaterialTheme.extendedColors.colorAccent else Color.Transparent
    val textColor = if (isSelected) {
        MaterialTheme.extendedColors.colorTextInverse
    } else {
        MaterialTheme.colorScheme.onSurfaceVariant
    }
    // The selected chip shows only its accent fill, while an unselected chip is a transparent pill
    // outlined in colorFiletti.
    val borderColor = if (isSelected) Color.Transparent else MaterialTheme.extendedColors.colorFiletti

    // Locale.ROOT keeps the casing independent of the device language, and remember recomputes the
    // label only when city.label changes.
    val upperLabel = remember(city.label) { city.label.uppercase(Locale.ROOT) }
    // Clip comes before background and clickable so both stay inside the pill, and padding comes
    // after clickable so the padded area is tappable too.
    Box(
        modifier = Modifier
            .testTag(if (isSelected) "local-city-tab-chip-selected" else "local-city-tab-chip")
            .height(LocalCityTabRowDefaults.ChipHeight)
            .clip(shape)
            .background(fillColor)
            .border(width = LocalCityTabRowDefaults.ChipBorder, color = borderColor, shape = shape)
            .clickable(onClick = onClick)
            .padding(horizontal = Spacing.md),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = upperLabel,
            color = textColor,
            style = MaterialTheme.typography.hotTopics,
        )
    }
}

@Preview(name = "Local city tab row — light", showBackground = true, widthDp = 480)
@Composable
private fun LocalCityTabRowLightPreview() {
    // The light preview selects the first chip, "torino".
    CorriereTheme(darkTheme = false) {
        LocalCityTabRow(
            cities = PREVIEW_CITIES,
            selectedCityId = "torino",
            onCitySelected = {},
        )
    }
}

@Preview(name = "Local city tab row — dark", showBackground = true, widthDp = 480)
@Composable
private fun LocalCityTabRowDarkPreview() {
    // The dark preview selects "milano", the fourth chip, so the filled state appears mid-row.
    CorriereTheme(darkTheme = true) {
        LocalCityTabRow(
            cities = PREVIEW_CITIES,
            selectedCityId = "milano",
            onCitySelected = {},
        )
    }
}

/**
 * Only the two previews use this sample list.
 */
private val PREVIEW_CITIES: List<LocalCityTabModel> =
    listOf(
        LocalCityTabModel(id = "torino", label = "Torino"),
        LocalCityTabModel(id = "bergamo", label = "Bergamo"),
        LocalCityTabModel(id = "brescia", label = "Brescia"),
        LocalCityTabModel(id = "milano", label = "Milano"),
        LocalCityTabModel(id = "bologna", label = "Bologna"),
    )
