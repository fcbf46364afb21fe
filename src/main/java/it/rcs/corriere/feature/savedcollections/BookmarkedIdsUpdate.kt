/*
 * A state reducer that replaces bookmarkedArticleIds with the given set and leaves the other
 * fields unchanged.
 */
package it.rcs.corriere.feature.savedcollections

internal class BookmarkedIdsUpdate(private val ids: Set<String>) :
    (SavedCollectionsState) -> SavedCollectionsState {
    override fun invoke(state: SavedCollectionsState): SavedCollectionsState =
        state.copy(bookmarkedArticleIds = ids)
}
