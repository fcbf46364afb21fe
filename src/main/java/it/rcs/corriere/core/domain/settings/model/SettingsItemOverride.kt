/*
 * Pairs a set of user-state conditions with whether the item is hidden.
 */
package it.rcs.corriere.core.domain.settings.model

data class SettingsItemOverride(
    val conditions: SettingsItemConditions,
    val isHidden: Boolean
)
