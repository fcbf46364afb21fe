/*
 * A section with an id and name; isPinned defaults to false when omitted.
 */
package it.rcs.corriere.core.domain.allsections.model

data class AllSectionsSection(
    val id: String,
    val name: String,
    val isPinned: Boolean = false,
)
