/*
 * Podcast card data that carries its duration as preformatted text rather than as a number.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class SinglePodcastModel(
    val id: String,
    val title: String?,
    val authorName: String?,
    val coverImage: ArticleImageModel,
    val hasAudio: Boolean,
    val durationFormatted: String
)
