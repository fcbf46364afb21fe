/*
 * Immutable description of one settings entry, whose overrides pair user-state conditions with a
 * hidden flag.
 */
package it.rcs.corriere.core.domain.settings.model

data class SettingsItem(
    val id: String,
    val type: SettingsItemType,
    val name: String,
    val icon: String?,
    val url: String?,
    val tintColor: String?,
    val showSeparator: Boolean,
    val options: List<String>,
    val infoText: String?,
    val overrides: List<SettingsItemOverride>
)
