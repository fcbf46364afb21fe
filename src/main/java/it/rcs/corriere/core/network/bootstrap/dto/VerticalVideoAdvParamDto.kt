/*
 * Serializable key/value pair; either field stays null when it is missing from the input.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class VerticalVideoAdvParamDto(
    val key: String? = null,
    val value: String? = null,
)
