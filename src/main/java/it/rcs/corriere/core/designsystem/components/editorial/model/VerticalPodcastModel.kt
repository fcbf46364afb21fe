/*
 * Holds one vertical podcast entry's data; the cover, title and author may be absent.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class VerticalPodcastModel(
    val id: String,
    val coverImage: ArticleImageModel?,
    val title: String?,
    val authorName: String?,
    val hasAudio: Boolean,
    val durationFormatted: String
)
