/*
 * Immutable value with three nullable strings for type, text and color, none defaulted.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class Logo(
    val type: String?,
    val text: String?,
    val color: String?
)
