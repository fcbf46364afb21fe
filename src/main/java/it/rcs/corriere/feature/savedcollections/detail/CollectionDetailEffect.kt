/*
 * One-off actions the collection detail screen emits: navigate back, open an article, or open an
 * article's save sheet.
 */
package it.rcs.corriere.feature.savedcollections.detail

sealed interface CollectionDetailEffect {
    data object NavigateBack : CollectionDetailEffect

    data class NavigateToArticleDetail(
        val contentUrl: String,
        val webViewFallbackUrl: String?,
    ) : CollectionDetailEffect

    data class OpenSaveSheet(val articleId: String) : CollectionDetailEffect
}
