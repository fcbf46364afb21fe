/*
 * Carries an optional privacy title and disclaimer; fields missing from the serialized input
 * become null.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class PrivacyDto(
    val title: String? = null,
    val disclaimer: String? = null
)
