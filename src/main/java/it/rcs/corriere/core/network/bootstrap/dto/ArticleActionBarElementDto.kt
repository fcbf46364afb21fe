/*
 * Serializable element pairing an optional id with a visible flag that defaults to false.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class ArticleActionBarElementDto(
    val id: String? = null,
    val visible: Boolean = false
)
