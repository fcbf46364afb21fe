package it.rcs.corriere.core.domain.contentreco

/**
 * Recommendation pool a content-reco module draws from (`content_reco_1`, `_2`, `_3`).
 */
enum class RecoPool {
    POOL1,
    POOL2,
    POOL3,
}
