/*
 * Holds the local edition list and a selectedId that may be null.
 */
package it.rcs.corriere.core.domain.allsections.model

data class AllSectionsLocalEditions(
    val items: List<AllSectionsLocalEdition>,
    val selectedId: String?,
)
