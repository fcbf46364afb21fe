/*
 * Renders a centered, full-width error block in Compose, stacked top to bottom: an optional tinted
 * icon, a title, an optional description and a retry button that forwards taps to onAction. Every
 * text has a default read from string resources, so callers can omit or override each one. Equal
 * Spacing.md gaps separate the parts, and each part has its own test tag so UI tests can find it.
 * The private previews show light and dark themes, a missing description, a long title and a
 * hidden icon.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.errorStateTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.occhielloRestReading

/**
 * The title stops at this many lines, and any overflow is cut with an ellipsis.
 */
private const val ERROR_STATE_TITLE_MAX_LINES = 2
/**
 * The icon is forced to this size whatever the intrinsic size of the chosen painter.
 */
private val ERROR_STATE_ICON_SIZE = 28.dp

/**
 * Organismo error state: icona opzionale + titolo + descrizione opzionale + azione "Riprova".
 *
 * Usa [extendedColors.colorAccent] per l'icona,
 * [MaterialTheme.typography.errorStateTitle] +
 * [MaterialTheme.typography.occhielloRestReading] + [CorriereButton] per il resto.
 *
 * @param onAction Callback al tap del CTA.
 * @param title Titolo richiamo errore (massimo 2 righe con ellipsis). Default IT.
 * @param description Descrizione opzionale. Default IT.
 * @param actionLabel Etichetta del bottone "Riprova".
 * @param showIcon Mostra/nasconde l'icona di riprova. Default true.
 * @param iconPainter Painter opzionale per icona. Se null usa [Icons.Outlined.Refresh].
 * @param iconContentDescription Content description icona TalkBack. Default IT.
 */
@Composable
fun CorriereErrorState(
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.ds_error_state_title),
    description: String? = stringResource(R.string.ds_error_state_description),
    actionLabel: String = stringResource(R.string.ds_error_state_action),
    showIcon: Boolean = true,
    iconPainter: Painter? = null,
    iconContentDescription: String? = stringResource(R.string.ds_cd_error_state_icon),
) {
    // The caller's modifier is applied first, then full width, then horizontal padding, so the
    // content width is the parent width minus twice Spacing.lg. Vertical centering only has an
    // effect when the caller's modifier gives the Column more height than its content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.lg)
            .testTag("corriere_error_state_root"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When showIcon is false, the icon and the spacer after it are both skipped, so the title
        // becomes the first child and has no gap above it.
        if (showIcon) {
            // The fallback Refresh vector painter is remembered only when no painter is passed in.
            val painter = iconPainter ?: rememberVectorPainter(Icons.Outlined.Refresh)
            Icon(
                painter = painter,
                contentDescription = iconContentDescription,
                modifier = Modifier
                    .size(ERROR_STATE_ICON_SIZE)
                    .testTag("corriere_error_state_icon"),
                tint = MaterialTheme.extendedColors.colorAccent,
            )
            // This gap belongs to the icon branch, so it disappears together with the icon.
            Spacer(modifier = Modifier.height(Spacing.md))
        }

        // The title keeps onSurface colour and center alignment, and it is always rendered, even
        // when the string is empty.
        Text(
            text = title,
            modifier = Modifier.testTag("corriere_error_state_title"),
            style = MaterialTheme.typography.errorStateTitle,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            maxLines = ERROR_STATE_TITLE_MAX_LINES,
            overflow = TextOverflow.Ellipsis,
        )

        // A null description removes both the text and the gap above it. An empty string still
        // produces an empty Text and its Spacer.
        if (description != null) {
            Spacer(modifier = Modifier.height(Spacing.md))

            Text(
                text = description,
                modifier = Modifier.testTag("corriere_error_state_description"),
                style = MaterialTheme.typography.occhielloRestReading,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
        }

        // This gap is always present, so the button sits Spacing.md below whichever text came
        // last, either the title or the description.
        Spacer(modifier = Modifier.height(Spacing.md))

        // The click goes straight to onAction, and no state is kept here between taps.
        CorriereButton(
            text = actionLabel,
            onClick = onAction,
            modifier = Modifier.testTag("corriere_error_state_action_button"),
        )
    }
}

// region Previews

@Preview(name = "ErrorState - Default Light", showBackground = true)
@Composable
private fun CorriereErrorStateDefaultLightPreview() {
    // The light-theme preview passes every text explicitly, so the literals here replace the
    // resource defaults.
    CorriereTheme(darkTheme = false) {
        CorriereErrorState(
            title = "Errore caricamento",
            description = "Non siamo riusciti a caricare il contenuto.",
            actionLabel = "Riprova",
            onAction = {},
        )
    }
}

/**
 * This is the same content as the light preview, rendered with darkTheme set to true to check the
 * accent icon tint and the onSurface colours.
 */
@Preview(name = "ErrorState - Default Dark", showBackground = true)
@Composable
private fun CorriereErrorStateDefaultDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereErrorState(
            title = "Errore caricamento",
            description = "Non siamo riusciti a caricare il contenuto.",
            actionLabel = "Riprova",
            onAction = {},
        )
    }
}

/**
 * With description set to null, the button follows the title directly after a single Spacing.md
 * gap.
 */
@Preview(name = "ErrorState - No Description", showBackground = true)
@Composable
private fun CorriereErrorStateNoDescriptionPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereErrorState(
            title = "Errore caricamento",
            description = null,
            actionLabel = "Riprova",
            onAction = {},
        )
    }
}

/**
 * This title is long enough to exercise the two-line clamp and the ellipsis.
 */
@Preview(name = "ErrorState - Long Title", showBackground = true)
@Composable
private fun CorriereErrorStateLongTitlePreview() {
    CorriereTheme(darkTheme = false) {
        CorriereErrorState(
            title = "Errore di caricamento del feed principale, ti preghiamo di riprovare più tardi",
            description = "Non siamo riusciti a caricare il contenuto.",
            actionLabel = "Riprova",
            onAction = {},
        )
    }
}

/**
 * Setting showIcon to false drops the icon and its gap, so the title renders first.
 */
@Preview(name = "ErrorState - No Icon", showBackground = true)
@Composable
private fun CorriereErrorStateNoIconPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereErrorState(
            title = "Errore caricamento",
            description = "Non siamo riusciti a caricare il contenuto.",
            actionLabel = "Riprova",
            onAction = {},
            showIcon = false,
        )
    }
}

// endregion
