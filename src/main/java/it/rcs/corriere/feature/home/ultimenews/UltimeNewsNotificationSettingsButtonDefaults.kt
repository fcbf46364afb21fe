/*
 * Holds one shared constant: a fixed 40 dp button size.
 */
package it.rcs.corriere.feature.home.ultimenews

import androidx.compose.ui.unit.dp

internal object UltimeNewsNotificationSettingsButtonDefaults {
    val Size = 40.dp
}
