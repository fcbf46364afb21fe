package it.rcs.corriere.core.domain.feed.model

/**
 * Names of the `content_reco_*` components, one per recommendation "pool".
 */
object ContentRecoComponent {
    /**
     * Compile-time constants, so they can be used in when branches and annotations.
     */
    const val POOL_1 = "content_reco_1"
    const val POOL_2 = "content_reco_2"
    const val POOL_3 = "content_reco_3"
}
