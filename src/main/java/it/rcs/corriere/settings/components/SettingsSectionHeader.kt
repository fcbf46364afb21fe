/*
 * Renders a settings group title as a full-width, uppercased line of text in the settings header
 * style and placeholder colour. The caller chooses the space above it, and a fixed gap separates
 * it from the items below.
 */
package it.rcs.corriere.settings.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.settingsSectionHeader

/**
 * This gap stays the same whatever topPadding is passed, so only the space above varies between
 * headers.
 */
private val SectionHeaderBottomPadding = 6.dp

@Composable
fun SettingsSectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    topPadding: Dp = Spacing.xxl,
) {
    Text(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = topPadding, bottom = SectionHeaderBottomPadding),
        text = title.uppercase(),
        style = MaterialTheme.typography.settingsSectionHeader,
        color = MaterialTheme.extendedColors.colorSettingsPlaceholder,
    )
}
