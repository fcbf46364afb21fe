package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.isDark

/** Border for surface-family action buttons: a light border in dark theme, none in light theme. */
@Composable
internal fun surfaceActionButtonBorder(): BorderStroke? =
    if (MaterialTheme.isDark) {
        // Width is shared with PlayPillButtonDefaults.BorderedBorderWidth, so changing it there
        // changes this border as well.
        BorderStroke(PlayPillButtonDefaults.BorderedBorderWidth, MaterialTheme.extendedColors.colorLight)
    } else {
        null
    }
