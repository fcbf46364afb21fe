package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.errorStateTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.occhielloRestReading

/** Dimensione predefinita dell'icona del placeholder agnostico. */
private val EMPTY_STATE_ICON_SIZE = 112.dp

/**
 * Placeholder editoriale agnostico di contenuto: icona opzionale, [title],
 * [description] opzionale e un [CorriereButton] primario. Composto dalle API
 * di sistema ([MaterialTheme]) e dai token esistenti (`errorStateTitle`,
 * `occhielloRestReading`, `colorAccent`, `colorTextInverse`, `Spacing`).
 *
 * Prende il copy già pronto e un solo [onPrimaryCta]; la destinazione è decisa
 * dal chiamante via lambda.
 *
 * Test tag (gerarchia `corriere-editorial-empty-state-*`): root → ICON → TITLE →
 * DESCRIPTION → CTA.
 *
 * @param title testo del titolo centrato (`errorStateTitle`).
 * @param description occhiello centrato opzionale ([occhielloRestReading]).
 *   `null` lo omette senza spazio residuo.
 * @param primaryCtaText etichetta del CTA primario.
 * @param onPrimaryCta azione del CTA primario.
 * @param iconPainter icona opzionale; `null` la omette (niente spazio residuo).
 * @param iconContentDescription descrizione a11y dell'icona (`null` decorativa).
 * @param iconTint tinta opzionale; `null` → colori nativi della risorsa.
 * @param iconSize dimensione quadrata dell'icona.
 */
@Composable
fun CorriereEditorialEmptyState(
    title: String,
    description: String?,
    primaryCtaText: String,
    onPrimaryCta: () -> Unit,
    modifier: Modifier = Modifier,
    iconPainter: Painter? = null,
    iconContentDescription: String? = null,
    iconTint: Color? = null,
    iconSize: Dp = EMPTY_STATE_ICON_SIZE,
) {
    // The caller's modifier comes first, so its constraints bound fillMaxSize. Horizontal padding
    // is applied inside that size, and Arrangement.Center centres the whole group vertically.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = Spacing.lg)
            .testTag(CorriereEditorialEmptyStateTestTags.ROOT),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon and its trailing spacer share this branch, so a null painter removes both and
        // leaves no gap above the title.
        if (iconPainter != null) {
            // A null iconTint gives a null colorFilter, so the resource keeps its own colours.
            Image(
                painter = iconPainter,
                contentDescription = iconContentDescription,
                modifier = Modifier
                    .size(iconSize)
                    .testTag(CorriereEditorialEmptyStateTestTags.ICON),
                colorFilter = iconTint?.let { ColorFilter.tint(it) },
            )
            Spacer(modifier = Modifier.height(Spacing.md))
        }
        // fillMaxWidth lets TextAlign.Center work across the full column width, so every wrapped
        // line stays centred.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(CorriereEditorialEmptyStateTestTags.TITLE),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.errorStateTitle,
        )
        // The spacer sits inside the branch, so a null description leaves only the xl gap before
        // the CTA. An empty string is not null and still renders the spacer and an empty Text.
        if (description != null) {
            Spacer(modifier = Modifier.height(Spacing.sm))
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(CorriereEditorialEmptyStateTestTags.DESCRIPTION),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.occhielloRestReading,
            )
        }
        // This spacer is always present and separates the CTA from whichever text comes last.
        Spacer(modifier = Modifier.height(Spacing.xl))
        // Container and content colours use the accent and inverse-text tokens instead of the
        // button defaults.
        CorriereButton(
            text = primaryCtaText,
            onClick = onPrimaryCta,
            modifier = Modifier.testTag(CorriereEditorialEmptyStateTestTags.CTA),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.extendedColors.colorAccent,
                contentColor = MaterialTheme.extendedColors.colorTextInverse,
            ),
        )
    }
}

/**
 * Each preview fixes darkTheme, so both variants render regardless of the system setting.
 */
@Preview(name = "EmptyState — Light")
@Composable
private fun CorriereEditorialEmptyStateLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereEditorialEmptyState(
            title = "Nessun articolo",
            description = "Non ci sono articoli da mostrare.",
            primaryCtaText = "Esplora le sezioni",
            onPrimaryCta = {},
        )
    }
}

@Preview(name = "EmptyState — Dark")
@Composable
private fun CorriereEditorialEmptyStateDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereEditorialEmptyState(
            title = "Nessun articolo",
            description = "Non ci sono articoli da mostrare.",
            primaryCtaText = "Esplora le sezioni",
            onPrimaryCta = {},
        )
    }
}
