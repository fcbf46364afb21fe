/*
 * Draws a full-screen, centred placeholder for the audio body: an accent-tinted headphones icon, a
 * fixed caption from the audio feature's strings, and an optional caller-supplied label below it.
 * The light and dark previews render it in both themes. Test tags on the container and label let
 * UI tests find them.
 */
package it.rcs.corriere.feature.audio.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

private const val PLACEHOLDER_ICON_SIZE_DP = 48

/**
 * activeLabel appears only when it has non-whitespace text; an empty or blank string leaves just
 * the icon and caption.
 */
@Composable
fun AudioBodyPlaceholder(
    activeLabel: String,
    modifier: Modifier = Modifier,
) {
    // The tag and full size apply to the outer column, then Spacing.xl padding insets the centred
    // content inside it.
    Column(
        modifier =
            modifier
                .testTag("audio_body_placeholder")
                .fillMaxSize()
                .padding(Spacing.xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative icon, so contentDescription is null and accessibility services skip it.
        Icon(
            painter = painterResource(R.drawable.ic_headphones),
            contentDescription = null,
            modifier = Modifier.size(PLACEHOLDER_ICON_SIZE_DP.dp),
            tint = MaterialTheme.extendedColors.colorAccent,
        )
        Spacer(modifier = Modifier.height(Spacing.base))
        // The imported R is the design system's, so the caption uses the fully qualified audio
        // feature R to reach its string.
        Text(
            text = stringResource(it.rcs.corriere.feature.audio.R.string.audio_placeholder_construction_label),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
        )
        if (activeLabel.isNotBlank()) {
            // The small gap is emitted together with the label, so no stray space remains when the
            // label is hidden.
            Spacer(modifier = Modifier.height(Spacing.sm))
            Text(
                text = activeLabel,
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.extendedColors.colorAccent,
                textAlign = TextAlign.Center,
                modifier = Modifier.testTag("audio_body_active_label"),
            )
        }
    }
}

@Preview(name = "Audio body – light", showBackground = true)
@Composable
private fun AudioBodyPlaceholderLightPreview() {
    CorriereTheme(darkTheme = false) {
        AudioBodyPlaceholder(
            activeLabel = "In onda · Esempio",
        )
    }
}

/**
 * This variant pins a 360×640 dp frame, unlike the light preview, which uses default sizing.
 */
@Preview(name = "Audio body – dark", widthDp = 360, heightDp = 640, showBackground = true)
@Composable
private fun AudioBodyPlaceholderDarkPreview() {
    CorriereTheme(darkTheme = true) {
        AudioBodyPlaceholder(
            activeLabel = "Sensei Audio Card",
        )
    }
}
