/*
 * Serializable structure record; absent id and type decode as null, absent elements as an empty
 * list.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class StructureDto(
    val id: String? = null,
    val type: String? = null,
    val elements: List<StructureElementDto> = emptyList(),
)
