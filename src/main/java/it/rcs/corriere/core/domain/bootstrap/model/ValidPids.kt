/*
 * Immutable pair of string lists named and and or, compared by value.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class ValidPids(
    val and: List<String>,
    val or: List<String>,
)
