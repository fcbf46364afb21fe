/*
 * Draws a pill-shaped snackbar row from the design-system theme. The public composable reads two
 * extended theme colours and builds a spoken label, then lays out a weighted message followed by
 * trailing actions inside one styled Row. The trailing actions always show a close button and,
 * only for a non-blank label, an underlined link before it. Both use the same content colour. The
 * link and the spoken label use the same null-or-blank test, so what is announced matches what is
 * drawn.
 */
package it.rcs.corriere.core.designsystem.components.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereFullShape
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Pill-shaped red banner with a message and a close button.
 *
 * The optional [ctaLabel] adds an underlined link next to the close button; when null or blank
 * only the message and the close button are shown.
 */
@Composable
fun CorriereCtaSnackbar(
    message: String,
    ctaLabel: String?,
    onCtaClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // colorAccentHover becomes the background fill, and colorLight is passed down as the tint for
    // the message, link and close icon.
    val red = MaterialTheme.extendedColors.colorAccentHover
    val white = MaterialTheme.extendedColors.colorLight
    val a11yLabel = buildA11yLabel(message, ctaLabel)
    // Order matters in this chain. The shadow comes before the clip, so it is drawn outside the
    // pill instead of being cut off. widthIn(max) before fillMaxWidth fills the available width
    // only up to the cap. The background comes after the clip, so it follows the shape. The
    // padding comes last, so it insets the children but not the fill.
    val rowModifier = modifier
        .testTag("cta-snackbar-root")
        .semantics(mergeDescendants = false) {
            // A polite live region lets accessibility services announce the banner without
            // interrupting current speech. mergeDescendants = false leaves the link and close
            // button focusable as separate elements.
            liveRegion = LiveRegionMode.Polite
            contentDescription = a11yLabel
        }
        .shadow(CorriereCtaSnackbarDefaults.ShadowElevation, CorriereFullShape)
        .clip(CorriereFullShape)
        .widthIn(max = CorriereCtaSnackbarDefaults.MaxWidth)
        .fillMaxWidth()
        .heightIn(min = CorriereCtaSnackbarDefaults.MinHeight)
        .background(red)
        .padding(horizontal = CorriereCtaSnackbarDefaults.HorizontalPadding)
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) measures the trailing actions first and gives the message the remaining
        // width, so a long message wraps instead of pushing the buttons out of the row.
        MessageLabel(message = message, color = white, modifier = Modifier.weight(1f))
        TrailingActions(
            ctaLabel = ctaLabel,
            contentColor = white,
            onCtaClick = onCtaClick,
            onDismiss = onDismiss,
        )
    }
}

/**
 * Joins the two parts with a period, for example "Salvato" and "Vedi" give "Salvato. Vedi". A null
 * or blank label such as "  " leaves just "Salvato".
 */
private fun buildA11yLabel(message: String, ctaLabel: String?): String =
    if (ctaLabel.isNullOrBlank()) message else "$message. $ctaLabel"

@Composable
private fun MessageLabel(message: String, color: Color, modifier: Modifier = Modifier) {
    Text(
        text = message,
        modifier =
            modifier
                .testTag("cta-snackbar-message")
                .padding(vertical = CorriereCtaSnackbarDefaults.MessageVerticalPadding),
        color = color,
        style = MaterialTheme.typography.labelLarge,
    )
}

@Composable
private fun RowScope.TrailingActions(
    ctaLabel: String?,
    contentColor: Color,
    onCtaClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Spacing.base separates the link from the close button only when both are present. With no
    // link, the close button sits alone.
    Row(
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Blank labels are skipped as well as null ones, so no empty underlined tap target is
        // drawn.
        if (!ctaLabel.isNullOrBlank()) {
            CtaLink(label = ctaLabel, color = contentColor, onClick = onCtaClick)
        }
        CloseButton(color = contentColor, onClick = onDismiss)
    }
}

@Composable
private fun CtaLink(label: String, color: Color, onClick: () -> Unit) {
    // The tap target is only the text's own bounds, since clickable is applied to the Text with no
    // extra padding.
    Text(
        text = label,
        modifier =
            Modifier
                .testTag("cta-snackbar-cta")
                .clickable(onClick = onClick),
        color = color,
        style = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
    )
}

@Composable
private fun CloseButton(color: Color, onClick: () -> Unit) {
    // The button size and the icon size are set separately, so the touch area can be larger than
    // the drawn glyph.
    IconButton(
        onClick = onClick,
        modifier =
            Modifier
                .testTag("cta-snackbar-close")
                .size(CorriereCtaSnackbarDefaults.CloseButtonSize),
    ) {
        // The string resource gives the button its own spoken name, which stays separate from the
        // row's content description.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.cd_close),
            modifier = Modifier.size(CorriereCtaSnackbarDefaults.CloseIconSize),
            tint = color,
        )
    }
}

/**
 * Four previews cover light and dark themes, each with and without a link.
 */
@Preview(name = "CtaSnackbar · LightCta")
@Composable
private fun CorriereCtaSnackbarLightCtaPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereCtaSnackbar(message = "Salvato", ctaLabel = "Vedi", onCtaClick = {}, onDismiss = {})
    }
}

@Preview(name = "CtaSnackbar · LightError")
@Composable
private fun CorriereCtaSnackbarLightErrorPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereCtaSnackbar(
            message = "Rete non raggiungibile",
            ctaLabel = null,
            onCtaClick = {},
            onDismiss = {},
        )
    }
}

@Preview(name = "CtaSnackbar · DarkCta")
@Composable
private fun CorriereCtaSnackbarDarkCtaPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereCtaSnackbar(
            message = "Salvato",
            ctaLabel = "Annulla",
            onCtaClick = {},
            onDismiss = {},
        )
    }
}

@Preview(name = "CtaSnackbar · DarkError")
@Composable
private fun CorriereCtaSnackbarDarkErrorPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereCtaSnackbar(
            message = "Errore di connessione",
            ctaLabel = null,
            onCtaClick = {},
            onDismiss = {},
        )
    }
}
