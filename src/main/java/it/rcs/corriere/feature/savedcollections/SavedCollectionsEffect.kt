/*
 * A closed set of one-off effects, each either a navigation target or a sheet request carrying the
 * identifiers it needs.
 */
package it.rcs.corriere.feature.savedcollections

/**
 * Being sealed, a when over these cases can be exhaustive without an else branch.
 */
sealed interface SavedCollectionsEffect {
    data object NavigateBack : SavedCollectionsEffect
    /**
     * The fallback URL is nullable, so receivers must handle its absence.
     */
    data class NavigateToArticleDetail(val contentUrl: String, val webViewFallbackUrl: String?) : SavedCollectionsEffect
    data class NavigateToCollectionDetail(val collectionId: String, val collectionName: String) : SavedCollectionsEffect
    data class OpenSaveSheet(val articleId: String) : SavedCollectionsEffect
    data object OpenCreateCollectionSheet : SavedCollectionsEffect
    data class OpenRenameCollectionSheet(val collectionId: String, val currentName: String) : SavedCollectionsEffect
    data object NavigateToSettings : SavedCollectionsEffect
}
