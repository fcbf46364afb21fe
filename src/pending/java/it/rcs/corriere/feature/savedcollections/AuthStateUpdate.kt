package it.rcs.corriere.feature.savedcollections

/**
 * Mirrors the latest auth signal into `isAuthenticated`.
 */
internal class AuthStateUpdate(private val isAuthenticated: Boolean) :
    (SavedCollectionsState) -> SavedCollectionsState {
    /**
     * Replaces only isAuthenticated; every other state field carries over unchanged.
     */
    override fun invoke(state: SavedCollectionsState): SavedCollectionsState =
        state.copy(isAuthenticated = isAuthenticated)
}
