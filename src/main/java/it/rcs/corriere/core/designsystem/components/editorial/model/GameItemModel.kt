/*
 * Holds one game tile: a required id and image URL, plus an optional description and action URL.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class GameItemModel(
    val id: String,
    val imageUrl: String,
    val imageContentDescription: String?,
    val actionUrl: String?,
)
