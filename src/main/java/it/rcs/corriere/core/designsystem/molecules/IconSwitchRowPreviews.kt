package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * The four previews cover the subtitle and no-subtitle cases in both light and dark themes.
 */
@Preview
@Composable
private fun IconSwitchRowWithSubtitleLightPreview() {
    CorriereTheme(darkTheme = false) {
        IconSwitchRow(
            title = "Attiva notifiche",
            checked = true,
            onCheckedChange = {},
            leadingIcon = CorriereIcons.NotificationsOutline,
            subtitle = "Lettura e breaking delle sezioni",
            showDivider = true,
        )
    }
}

@Preview
@Composable
private fun IconSwitchRowNoSubtitleLightPreview() {
    CorriereTheme(darkTheme = false) {
        IconSwitchRow(
            title = "Ricordami",
            checked = false,
            onCheckedChange = {},
            leadingIcon = CorriereIcons.KeyOutline,
            showDivider = true,
        )
    }
}

@Preview
@Composable
private fun IconSwitchRowWithSubtitleDarkPreview() {
    CorriereTheme(darkTheme = true) {
        IconSwitchRow(
            title = "Attiva notifiche",
            checked = true,
            onCheckedChange = {},
            leadingIcon = CorriereIcons.NotificationsOutline,
            subtitle = "Lettura e breaking delle sezioni",
            showDivider = true,
        )
    }
}

@Preview
@Composable
private fun IconSwitchRowNoSubtitleDarkPreview() {
    CorriereTheme(darkTheme = true) {
        IconSwitchRow(
            title = "Ricordami",
            checked = false,
            onCheckedChange = {},
            leadingIcon = CorriereIcons.KeyOutline,
            showDivider = true,
        )
    }
}
