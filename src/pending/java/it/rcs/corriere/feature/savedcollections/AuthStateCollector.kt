package it.rcs.corriere.feature.savedcollections

import kotlinx.coroutines.flow.FlowCollector

/**
 * Auth-state flow collector.
 *
 * Behaviour on a `true` emission:
 *   - mirror `isAuthenticated = true`
 *   - kick off `loadSavedArticles()` + `loadCollections()` + `primeBookmarkedIds()`
 *
 * Behaviour on a `false` emission:
 *   - mirror `isAuthenticated = false`
 *   - clear the user-owned content via `clearUserContent()`
 */
private class AuthStateCollector(private val model: SavedCollectionsViewModel) :
    FlowCollector<Boolean> {
    private var index = 0

    override suspend fun emit(value: Boolean) {
        // Counts emissions so the first can be told apart; a negative value means the Int counter
        // wrapped.
        val i = index++
        if (i < 0) throw ArithmeticException("Index overflow has happened")
        val isAuth = value
        // The state is mirrored before branching, so even the first emission updates
        // isAuthenticated.
        model.updateState(AuthStateUpdate(isAuth))
        // The first emission only mirrors the current auth state; later ones react to changes.
        if (i > 0) {
            if (isAuth) {
                model.loadSavedArticles()
                model.loadCollections()
                model.primeBookmarkedIds()
            } else {
                model.clearUserContent()
            }
        }
    }
}
