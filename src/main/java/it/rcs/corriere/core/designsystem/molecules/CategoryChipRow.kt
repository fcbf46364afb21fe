package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Riga orizzontale di chip per la navigazione di sezione.
 *
 * **Comportamento**:
 * - `LazyRow` orizzontale a tutta larghezza.
 * - voce non selezionata: bordo accent + sfondo surface + label accent;
 * - voce selezionata: sfondo accent + label con colore testo inverso;
 * - tap su una voce → `onSelected(item.id)`.
 *
 * I colori passano per `MaterialTheme.colorScheme`/`extendedColors`.
 * Le misure usano `Spacing` e `CategoryChipRowDefaults`.
 *
 * **Slot trailing**: opzionale. Quando presente viene appeso come ultimo
 * elemento della `LazyRow` scorrevole, dopo i chip. Il composable resta
 * agnostico del suo contenuto.
 *
 * @param items lista di voci da rendere, in ordine.
 * @param selectedId id della voce correntemente attiva.
 * @param onSelected callback invocato al tap su una voce, con l'id tappato.
 * @param modifier opzionale esterno.
 * @param trailingContent slot opzionale renderizzato come ultimo elemento della
 *   riga dopo i chip. Il default `null` rende una riga di soli chip.
 */
@Composable
fun CategoryChipRow(
    items: List<CategoryChipItem>,
    selectedId: String,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    // With an empty list and no trailing slot the row has no children but still fills the width.
    LazyRow(
        modifier = modifier
            .testTag("category-chip-row-root")
            .fillMaxWidth(),
        contentPadding = CategoryChipRowDefaults.ContentPadding,
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
    ) {
        // Ids are used as keys, so they must be unique within the list: Compose rejects duplicate
        // keys in a lazy list. Stable keys also keep each chip's state tied to its item when the
        // list is reordered.
        items(items, key = { it.id }) { item ->
            CategoryChip(
                item = item,
                isSelected = item.id == selectedId,
                onClick = { onSelected(item.id) },
            )
        }
        trailingContent?.let { slot ->
            item(key = "category-chip-row-trailing") {
                slot()
            }
        }
    }
}

/**
 * Chip individuale. Composable di rappresentazione pura — niente state
 * interno.
 */
@Composable
private fun CategoryChip(
    item: CategoryChipItem,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(CategoryChipRowDefaults.ChipCornerRadius)
    val accent = MaterialTheme.extendedColors.colorAccent
    val fillColor: Color = if (isSelected) accent else MaterialTheme.colorScheme.surface
    val textColor: Color = if (isSelected) MaterialTheme.extendedColors.colorTextInverse else accent
    // The selected chip keeps the border modifier with a transparent color, so only the accent
    // fill shows and the modifier chain stays the same in both states.
    val borderColor: Color = if (isSelected) Color.Transparent else accent

    // Order matters: clip comes before background and clickable so the fill and the press ripple
    // follow the rounded shape. Padding comes after clickable, so the whole chip, padding
    // included, is the tap area.
    Box(
        modifier = Modifier
            .testTag(
                if (isSelected) "category-chip-row-chip-selected"
                else "category-chip-row-chip",
            )
            .height(CategoryChipRowDefaults.ChipHeight)
            .clip(shape)
            .background(color = fillColor)
            .border(
                width = CategoryChipRowDefaults.ChipBorder,
                color = borderColor,
                shape = shape,
            )
            .clickable(onClick = onClick)
            .padding(horizontal = Spacing.xl),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = item.label,
            color = textColor,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

// ===== Previews Light + Dark =====

@Preview(name = "CategoryChipRow — Light", showBackground = true)
@Composable
private fun CategoryChipRowLightPreview() {
    CorriereTheme(darkTheme = false) {
        CategoryChipRow(
            items = CategoryChipRowDefaults.firstFourSections(),
            selectedId = "prima-pagina",
            onSelected = {},
        )
    }
}

@Preview(name = "CategoryChipRow — Dark", showBackground = true)
@Composable
private fun CategoryChipRowDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CategoryChipRow(
            items = CategoryChipRowDefaults.firstFourSections(),
            selectedId = "milano",
            onSelected = {},
        )
    }
}

private fun CategoryChipRowDefaults.firstFourSections(): List<CategoryChipItem> = listOf(
    CategoryChipItem("prima-pagina", "Prima pagina"),
    CategoryChipItem("milano", "Milano"),
    CategoryChipItem("roma", "Roma"),
    CategoryChipItem("esteri", "Esteri"),
)
