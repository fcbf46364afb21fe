/*
 * Serializable menu with an optional id and its structure elements, both defaulting when absent.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class MenuDto(
    val id: String? = null,
    val elements: List<StructureElementDto> = emptyList(),
)
