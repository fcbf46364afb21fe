package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Barra di ricerca con Material 3: icona lente, placeholder e pulsante opzionale per azzerare il testo.
 *
 * Renderizzata via [BasicTextField] con un `decorationBox` personalizzato; il bordo è disegnato
 * esplicitamente con `clip + border` su una forma a pill. Lo stato `focused` pilota il colore
 * del bordo.
 *
 * Il padding orizzontale esterno non è aggiunto qui: il margine laterale è responsabilità del
 * chiamante. Il tasto "Cerca" della tastiera (`imeAction = Search`) invoca `onSearch()`.
 *
 * @param value Stato della ricerca, controllato dal chiamante.
 * @param onValueChange Callback invocato a ogni keystroke.
 * @param onSearch Callback invocato quando l'utente preme "Cerca" sulla tastiera (imeAction=Search).
 * @param placeholder Etichetta mostrata a destra dell'icona quando `value` è vuoto.
 * @param modifier Modificatore di layout. Il padding orizzontale esterno NON è aggiunto qui:
 *   il caller è responsabile di garantire il margine laterale.
 * @param clearAction Action opzionale per il tap sulla X a fine riga. Se passata, la X viene
 *   mostrata e il tap invoca `onClick`. Se `null`, nessuna X è renderizzata.
 */
@Composable
public fun CorriereSearchBar(
    value: String,
    onValueChange: (String) -> Unit,
    onSearch: () -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    clearAction: CorriereSearchBarClearAction? = null,
) {
    // Remembered so focus state survives recomposition. The same instance is passed to
    // BasicTextField below; without it, isFocused would never change and the border would stay
    // colorFiletti.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // CORNER_PERCENT (50) is a percentage of the smaller side, so with the fixed height the
    // corners form a full pill whatever that height is.
    val shape = RoundedCornerShape(CorriereSearchBarDefaults.CORNER_PERCENT)

    // Colore del bordo: colorFocus con focus, colorFiletti altrimenti.
    val borderColor =
        if (isFocused) {
            MaterialTheme.extendedColors.colorFocus
        } else {
            MaterialTheme.extendedColors.colorFiletti
        }

    val textStyle =
        MaterialTheme.typography.bodyLarge.copy(
            color = MaterialTheme.colorScheme.onSurface,
        )
    // cursorBrush takes a Brush, so the theme accent color is wrapped in a SolidColor.
    val cursorColor = SolidColor(MaterialTheme.extendedColors.colorAccent)
    val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search)
    // The lambda runs in KeyboardActionScope and forwards only the Search action. Other IME
    // actions fall back to their default behaviour.
    val keyboardActions = KeyboardActions(onSearch = { onSearch() })

    // Il modifier del caller viene prima, poi fillMaxWidth e altezza fissa.
    // Nessun padding orizzontale esterno qui: il respiro attorno al contenuto è dato
    // solo dal padding interno (CorriereSearchBarDefaults.contentPadding).
    val outerModifier =
        modifier
            .fillMaxWidth()
            .height(CorriereSearchBarDefaults.Height)

    // Modifier order matters. The caller's modifier comes first, so its padding lands outside the
    // border; the preview's Spacing.md margin works this way. clip comes before border so the
    // content is cut to the same pill the border traces.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier =
            outerModifier
                .clip(shape)
                .border(CorriereSearchBarDefaults.BorderWidth, borderColor, shape)
                .testTag("corriere_search_bar_field"),
        textStyle = textStyle,
        cursorBrush = cursorColor,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            SearchBarDecoration(
                showPlaceholder = value.isEmpty(),
                placeholder = placeholder,
                innerTextField = innerTextField,
                clearAction = clearAction,
            )
        },
    )
}

/**
 * Layout interno della barra: `[icon] [content... (campo editabile già renderizzato)] [clear?]`.
 */
@Composable
private fun SearchBarDecoration(
    showPlaceholder: Boolean,
    placeholder: String,
    innerTextField: @Composable () -> Unit,
    clearAction: CorriereSearchBarClearAction?,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(CorriereSearchBarDefaults.ContentPadding),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Outlined.Search,
            contentDescription = null, // decorativa: il placeholder comunica l'intent
            modifier =
                Modifier
                    .size(CorriereSearchBarDefaults.IconSize)
                    .testTag("corriere_search_bar_icon"),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // weight(1f) gives the text only the width left after the icon and the optional clear
        // button. A long query then scrolls inside the field and cannot push the X out of the row.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Il placeholder appare sotto se il campo è vuoto; la innerTextField viene
            // renderizzata sempre e si sovrappone al placeholder.
            if (showPlaceholder) {
                Text(
                    text = placeholder,
                    modifier = Modifier.testTag("corriere_search_bar_placeholder"),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                )
            }
            // BasicTextField expects innerTextField to be called exactly once. It is called even
            // when the placeholder shows, so an empty field stays focusable and shows its cursor.
            innerTextField()
        }
        // With a null action nothing is emitted, so spacedBy adds no trailing gap after the text
        // area.
        clearAction?.let { action ->
            IconButton(
                onClick = action.onClick,
                modifier =
                    Modifier
                        .size(CorriereSearchBarDefaults.ClearButtonSize)
                        .testTag("corriere_search_bar_clear_button"),
            ) {
                Icon(
                    imageVector = Icons.Outlined.Close,
                    contentDescription = action.contentDescription,
                    modifier = Modifier.size(CorriereSearchBarDefaults.IconSize),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════
// Previews
// ═══════════════════════════════════════════════════════════════════════════

@Preview(name = "SearchBar — empty, light W", showBackground = true)
@Composable
private fun CorriereSearchBarEmptyLightPreview() {
    CorriereTheme(darkTheme = false) {
        PreviewSearchBar(initial = "")
    }
}

@Preview(name = "SearchBar — with query + clear, light W", showBackground = true)
@Composable
private fun CorriereSearchBarFilledLightPreview() {
    CorriereTheme(darkTheme = false) {
        PreviewSearchBar(initial = "Danubio", showClear = true)
    }
}

@Preview(name = "SearchBar — cleared state, light W", showBackground = true)
@Composable
private fun CorriereSearchBarClearLightPreview() {
    CorriereTheme(darkTheme = false) {
        PreviewSearchBar(initial = "")
    }
}

@Preview(name = "SearchBar — empty, dark M", showBackground = true)
@Composable
private fun CorriereSearchBarEmptyDarkPreview() {
    CorriereTheme(darkTheme = true) {
        PreviewSearchBar(initial = "")
    }
}

@Composable
private fun PreviewSearchBar(
    initial: String,
    showClear: Boolean = false,
) {
    // The bar does not hold its own text, so the preview keeps the query here. Without this state,
    // typing in interactive preview would not show anything.
    var query by remember { mutableStateOf(initial) }
    CorriereSearchBar(
        value = query,
        onValueChange = { query = it },
        onSearch = { },
        placeholder = "Cerca podcast o audioarticolo",
        modifier = Modifier.padding(Spacing.md),
        clearAction =
            if (showClear) {
                // Setting the query to an empty string brings the placeholder back on the next
                // recomposition.
                CorriereSearchBarClearAction(
                    onClick = { query = "" },
                    contentDescription = "Annulla ricerca",
                )
            } else {
                null
            },
    )
}
