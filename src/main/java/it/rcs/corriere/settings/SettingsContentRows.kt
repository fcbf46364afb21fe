/*
 * Renders one settings entry as a Compose row, choosing the layout from the item's type in a
 * single dispatcher that hands off to private row composables. Every variant passes the item's
 * name and a painter from mapIcon(item.icon) to SettingsRow. Only the destructive and standard
 * rows are clickable, and a click sends SettingsEvent.ItemClicked with the item through the
 * caller's onEvent. The appearance block reads state.selectedTheme, sends SelectTheme events and
 * closes itself with its own spacer, divider and spacer.
 */
package it.rcs.corriere.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.settings.model.SettingsItem
import it.rcs.corriere.core.domain.settings.model.SettingsItemType
import it.rcs.corriere.settings.components.SettingsRow
import it.rcs.corriere.settings.components.SettingsSectionHeader
import it.rcs.corriere.settings.components.ThemeSegmentedControl

/** Spazio sotto il divider che chiude il blocco Aspetto. */
private val DIVIDER_SECTION_SPACER = 6.dp

/**
 * Rende una riga di impostazioni in base al tipo ([SettingsItemType]).
 *
 * - PLACEHOLDER → intestazione di sezione
 * - PROFILE → riga profilo con nome in grassetto
 * - SELECTION → riga con segmented control per la selezione tema
 * - DELETE_ACCOUNT → riga con colore di tinta (colore di errore se assente)
 * - default → riga standard con icona + label
 */
@Composable
internal fun SettingsItemContent(
    item: SettingsItem,
    state: SettingsState,
    onEvent: (SettingsEvent) -> Unit,
) {
    // Any type not matched by the four explicit branches falls to the standard clickable row, so a
    // new SettingsItemType renders as a plain row unless a branch is added here.
    when (item.type) {
        SettingsItemType.PLACEHOLDER -> SettingsSectionHeader(title = item.name)
        SettingsItemType.PROFILE -> SettingsProfileRow(item = item)
        SettingsItemType.SELECTION -> SettingsAppearanceBlock(item = item, state = state, onEvent = onEvent)
        SettingsItemType.DELETE_ACCOUNT -> SettingsDestructiveRow(item = item, onEvent = onEvent)
        else -> SettingsStandardRow(item = item, onEvent = onEvent)
    }
}

/**
 * Non-clickable row: no onClick is passed and trailingIcon is null.
 */
@Composable
private fun SettingsProfileRow(item: SettingsItem) {
    // Both title and annotatedTitle carry item.name, and the annotated one wraps the whole name in
    // bold.
    SettingsRow(
        title = item.name,
        annotatedTitle = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(item.name)
            }
        },
        leadingIcon = painterResource(mapIcon(item.icon)),
        trailingIcon = null,
    )
}

/**
 * Emits sibling composables straight into the caller's layout scope rather than one container, so
 * their vertical stacking depends on the parent.
 */
@Composable
private fun SettingsAppearanceBlock(
    item: SettingsItem,
    state: SettingsState,
    onEvent: (SettingsEvent) -> Unit,
) {
    // The row's own divider is off because the block draws a divider after the control and the
    // info box.
    SettingsRow(
        title = item.name,
        leadingIcon = painterResource(mapIcon(item.icon)),
        trailingIcon = null,
        showDivider = false,
    )
    // The options list only decides whether the control appears; the selected value comes from
    // state, not from the options.
    if (item.options.isNotEmpty()) {
        ThemeSegmentedControl(
            selectedTheme = state.selectedTheme,
            onThemeSelected = { onEvent(SettingsEvent.SelectTheme(it)) },
        )
    }
    // Nota informativa — box Celeste Speciali.
    item.infoText?.takeIf { it.isNotBlank() }?.let { infoText ->
        SettingsFontSizeInfoBox(text = infoText)
    }
    // Spazio sopra il divider.
    Spacer(modifier = Modifier.height(Spacing.md))
    // Spacing.md above and DIVIDER_SECTION_SPACER below frame the divider that ends the block.
    HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
    Spacer(modifier = Modifier.height(DIVIDER_SECTION_SPACER))
}

@Composable
private fun SettingsDestructiveRow(
    item: SettingsItem,
    onEvent: (SettingsEvent) -> Unit,
) {
    // Keyed on item.tintColor, so the string is parsed again only when that value changes across
    // recompositions.
    val parsedTint = remember(item.tintColor) {
        parseTintColor(item.tintColor)
    }
    // The fallback is read outside remember, so it follows the current colorScheme.
    val tintColor = parsedTint ?: MaterialTheme.colorScheme.error
    // The same color tints both the title and the leading icon.
    SettingsRow(
        title = item.name,
        onClick = { onEvent(SettingsEvent.ItemClicked(item)) },
        leadingIcon = painterResource(mapIcon(item.icon)),
        titleColor = tintColor,
        leadingIconTint = tintColor,
    )
}

@Composable
private fun SettingsStandardRow(
    item: SettingsItem,
    onEvent: (SettingsEvent) -> Unit,
) {
    // Unlike the other rows, this divider follows the item's own showSeparator flag.
    SettingsRow(
        title = item.name,
        onClick = { onEvent(SettingsEvent.ItemClicked(item)) },
        leadingIcon = painterResource(mapIcon(item.icon)),
        showDivider = item.showSeparator,
    )
}

/** Box informativo Celeste Speciali sotto la selezione del tema. */
@Composable
private fun SettingsFontSizeInfoBox(text: String) {
    // Full width, with Spacing.sm of top padding separating it from the control above and a
    // Spacing.base corner radius.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Spacing.sm),
        shape = RoundedCornerShape(Spacing.base),
        color = MaterialTheme.extendedColors.colorCelesteSpeciali,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(Spacing.sm),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.extendedColors.colorDark,
        )
    }
}
