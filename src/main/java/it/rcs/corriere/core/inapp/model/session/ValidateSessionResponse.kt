/*
 * Holds a session-validation result; a missing isValid field decodes as false.
 */
package it.rcs.corriere.core.inapp.model.session

import kotlinx.serialization.Serializable

@Serializable
data class ValidateSessionResponse(val isValid: Boolean = false)
