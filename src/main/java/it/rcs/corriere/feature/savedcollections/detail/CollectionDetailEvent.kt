/*
 * Inputs the collection detail screen receives, as sealed cases so a when expression over them can
 * be exhaustive.
 */
package it.rcs.corriere.feature.savedcollections.detail

sealed interface CollectionDetailEvent {
    data object BackClicked : CollectionDetailEvent

    data class ArticleClicked(
        val contentUrl: String,
        val webViewFallbackUrl: String?,
    ) : CollectionDetailEvent

    data class ArticleBookmarkClicked(val articleId: String) : CollectionDetailEvent

    /**
     * Carries both the collection's id and its display name.
     */
    data class Initialize(
        val collectionId: String,
        val collectionName: String,
    ) : CollectionDetailEvent
}
