/*
 * Writes each emitted set of bookmarked IDs into state. From the second emission on, it also
 * passes that set to reconcile, but only once the bookmark observer reports it is populated.
 */
package it.rcs.corriere.feature.savedcollections

import kotlinx.coroutines.flow.FlowCollector

private class BookmarkedIdsCollector(private val model: SavedCollectionsViewModel) :
    FlowCollector<Set<String>> {
    private var index = 0

    override suspend fun emit(value: Set<String>) {
        val i = index++
        if (i < 0) throw ArithmeticException("Index overflow has happened")
        val ids = value
        model.updateState(BookmarkedIdsUpdate(ids))
        // Reconcile only on later emissions, once the observer has been populated.
        if (i > 0) {
            // A null or false value skips reconcile.
            if (model.bookmarkedArticleIdsObserver.isPopulated().value == true) {
                model.reconcile(ids)
            }
        }
    }
}
