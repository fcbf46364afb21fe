/*
 * Immutable display data for a blog entry, where title and author avatar are optional and the
 * audio action defaults to shown.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class BlogItemModel(
    val id: String,
    val blogLabel: String,
    val authorName: String,
    val title: String? = null,
    val publishedAtLabel: String,
    val authorAvatar: ArticleImageModel? = null,
    val showAudioAction: Boolean = true,
)
