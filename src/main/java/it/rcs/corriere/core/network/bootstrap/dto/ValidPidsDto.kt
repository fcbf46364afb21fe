package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

/**
 * Product-id condition: every pid of [and] is required, or any pid of [or]. Absent lists decode
 * as empty.
 */
@Serializable
data class ValidPidsDto(
    val and: List<String> = emptyList(),
    val or: List<String> = emptyList(),
)
