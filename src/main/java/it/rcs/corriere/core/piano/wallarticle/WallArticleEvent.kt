package it.rcs.corriere.core.piano.wallarticle

/**
 * Sealed, so event handlers matching exhaustively must cover both objects.
 */
sealed interface WallArticleEvent {

    /** Start the wall decision */
    data object Initialize : WallArticleEvent

    /** Re-run the wall decision after an authentication change */
    data object RefreshOnAuthChange : WallArticleEvent
}
