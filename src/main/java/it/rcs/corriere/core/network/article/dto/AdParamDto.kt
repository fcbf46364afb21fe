/*
 * Serializable key/value pair in which either field may be absent and then defaults to null.
 */
package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdParamDto(
    val key: String? = null,
    val value: String? = null
)
