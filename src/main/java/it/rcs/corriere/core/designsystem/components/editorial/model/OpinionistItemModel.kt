/*
 * Author entry data; by default the bookmark action shows unset, the audio action is hidden and
 * the title is null.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class OpinionistItemModel(
    val id: String,
    val authorAvatar: ArticleImageModel,
    val title: String? = null,
    val authorName: String,
    val showAudioAction: Boolean = false,
    val showBookmarkAction: Boolean = true,
    val isBookmarked: Boolean = false
)
