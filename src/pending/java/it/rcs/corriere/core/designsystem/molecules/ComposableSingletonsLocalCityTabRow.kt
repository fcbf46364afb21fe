/*
 * Renders two Compose previews of LocalCityTabRow inside CorriereItTheme, both using the same
 * PREVIEW_CITIES list and Spacing.sm vertical padding, so they differ only in the selected slug.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereItTheme
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Anteprima di [LocalCityTabRow]: Torino selezionato.
 */
@Preview(showBackground = true)
@Composable
private fun LocalCityTabRowTorinoPreview() = CorriereItTheme {
    // Because onSelectCity does nothing and selectedSlug is a fixed literal, this preview keeps
    // showing "torino" as selected.
    LocalCityTabRow(
        cities = PREVIEW_CITIES,
        selectedSlug = "torino",
        onSelectCity = {},
        modifier = Modifier.padding(vertical = Spacing.sm),
    )
}

/**
 * Anteprima: Bergamo selezionato.
 */
@Preview(showBackground = true)
@Composable
private fun LocalCityTabRowBergamoPreview() = CorriereItTheme {
    LocalCityTabRow(
        cities = PREVIEW_CITIES,
        selectedSlug = "bergamo",
        onSelectCity = {},
        modifier = Modifier.padding(vertical = Spacing.sm),
    )
}
