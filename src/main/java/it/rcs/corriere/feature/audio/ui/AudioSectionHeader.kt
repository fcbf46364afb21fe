/*
 * Renders an accessible section title for audio content: the resource-id overload resolves the
 * string and delegates to the text overload, which applies the section-heading typography, a
 * themed default colour and heading semantics. The previews render the same title under both theme
 * flags.
 */
package it.rcs.corriere.feature.audio.ui

import androidx.annotation.StringRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.myContentsSectionHeading

/**
 * Header per le sezioni di contenuti audio.
 *
 * Usa il token tipografico myContentsSectionHeading ed espone il testo
 * come heading per l'accessibilità.
 */
@Composable
internal fun AudioSectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.extendedColors.colorSettingsPlaceholder,
) {
    // The caller's modifier is extended rather than replaced, so any modifiers passed in keep
    // applying next to the heading semantics that screen readers use to jump between sections.
    Text(
        text = title,
        style = MaterialTheme.typography.myContentsSectionHeading,
        color = color,
        modifier =
            modifier.semantics { heading() },
    )
}

@Composable
internal fun AudioSectionHeader(
    @StringRes titleResId: Int,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.extendedColors.colorSettingsPlaceholder,
) {
    // Resolving the string here, during composition, keeps all styling in the one text overload.
    AudioSectionHeader(
        title = stringResource(id = titleResId),
        modifier = modifier,
        color = color,
    )
}

@Preview
@Composable
private fun AudioSectionHeaderLightPreview() {
    CorriereTheme(false) {
        AudioSectionHeader(title = "Daily")
    }
}

@Preview
@Composable
private fun AudioSectionHeaderDarkPreview() {
    CorriereTheme(true) {
        AudioSectionHeader(title = "Daily")
    }
}
