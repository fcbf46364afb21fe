/*
 * Serializable key/value string pair; both fields must be present when decoding.
 */
package it.rcs.corriere.core.adv.dfp.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdvParamDto(
    val key: String,
    val value: String
)
