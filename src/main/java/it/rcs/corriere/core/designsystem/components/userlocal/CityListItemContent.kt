/*
 * Draws one row of a lazy city list for a given index. It looks the city up in its own list, marks
 * the row selected when the city's id equals the Content variant's selectedId, and renders
 * CityListItem as a selectable radio button. Both the item's click and the selectable click report
 * that same city through onCityClicked.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import it.rcs.corriere.core.designsystem.molecules.CityListItem

/**
 * Contenuto di ogni riga per [androidx.compose.foundation.lazy.LazyListScope.items] con [LazyItemScope] receiver:
 * voce città selezionabile come radio button.
 */
internal class CityListItemContent(
    private val items: List<CityListItemModel>,
    private val variant: UserLocalCitySelectorVariant.Content,
    private val onCityClicked: (CityListItemModel) -> Unit,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // The index must fall inside this instance's list, or the lookup throws.
        val city = items[index]
        val isSelected = city.id == variant.selectedId
        // Keyed on the callback and the city, so recomposition keeps the same lambda until either
        // one changes.
        val onClick =
            remember(onCityClicked, city) {
                { onCityClicked(city) }
            }
        val onSelected =
            remember(onCityClicked, city) {
                { onCityClicked(city) }
            }
        CityListItem(
            title = city.title,
            isSelected = isSelected,
            onClick = onClick,
            modifier =
                Modifier.selectable(
                    selected = isSelected,
                    role = Role.RadioButton,
                    onClick = onSelected,
                ),
        )
    }
}
