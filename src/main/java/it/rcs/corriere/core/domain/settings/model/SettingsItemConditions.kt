/*
 * User-state criteria for an override, where either nullable flag may be unset.
 */
package it.rcs.corriere.core.domain.settings.model

data class SettingsItemConditions(
    val userAuthenticated: Boolean?,
    val userSubscribed: Boolean?
)
