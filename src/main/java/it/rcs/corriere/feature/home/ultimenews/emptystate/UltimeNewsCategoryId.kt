package it.rcs.corriere.feature.home.ultimenews.emptystate

/**
 * Category ids referenced from the empty-state resolver.
 */
object UltimeNewsCategoryId {
    /**
     * Live-coverage category id.
     */
    const val LIVE: String = "live"

    /**
     * Author-signature category id.
     */
    const val SIGNATURES: String = "signatures"
}
