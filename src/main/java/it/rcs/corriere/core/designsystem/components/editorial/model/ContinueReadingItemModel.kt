package it.rcs.corriere.core.designsystem.components.editorial.model

/**
 * Dati per una card "continua a leggere".
 */
data class ContinueReadingItemModel(
    val id: String,
    val title: String? = null,
    val image: ArticleImageModel,
    val progress: ReadingProgressModel,
    val showAudioAction: Boolean = true,
    val showBookmarkAction: Boolean = true,
    val isBookmarked: Boolean = false,
)
