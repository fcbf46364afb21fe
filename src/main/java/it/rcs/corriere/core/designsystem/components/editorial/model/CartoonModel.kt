/*
 * Immutable pairing of a cartoon image with its author's name.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class CartoonModel(
    val image: ArticleImageModel,
    val authorName: String,
)
