/*
 * Label and click handler for one footer call-to-action button.
 */
package it.rcs.corriere.notifications.preferences

import androidx.compose.runtime.Stable

@Stable
data class NotificationPreferencesFooterButton(
    val text: String,
    val onClick: () -> Unit,
)
