/*
 * Serializable user payload whose only field wraps the ids object carrying usi.
 */
package it.rcs.corriere.core.network.cxense.dto

import kotlinx.serialization.Serializable

@Serializable
data class CxenseUserDto(
    val ids: CxenseIdsDto
)
