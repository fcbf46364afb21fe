/*
 * Immutable record of an item's name, optional image URI, id and type.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class AppCarSectionItem(
    val name: String,
    val imageUri: String?,
    val id: String,
    val type: AppCarSectionItemType
)
