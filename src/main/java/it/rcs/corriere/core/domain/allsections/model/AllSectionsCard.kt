/*
 * Immutable value holding a feature card's id, text and icon key.
 */
package it.rcs.corriere.core.domain.allsections.model

data class AllSectionsCard(
    val id: String,
    val title: String,
    val description: String,
    val iconKey: String,
)
