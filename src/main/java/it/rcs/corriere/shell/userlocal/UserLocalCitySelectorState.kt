package it.rcs.corriere.shell.userlocal

import it.rcs.corriere.core.designsystem.components.userlocal.UserLocalCitySelectorVariant

/**
 * UI state for the city/location selector overlay. [variant] drives the rendered tree; [isSaving]
 * is set while a save is in flight.
 */
data class UserLocalCitySelectorState(
    val variant: UserLocalCitySelectorVariant = UserLocalCitySelectorVariant.Loading,
    val isSaving: Boolean = false,
)
