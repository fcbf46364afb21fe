package it.rcs.corriere.core.domain.contentreco

/**
 * Recommendation pool a content-reco module draws from (`content_reco_1`, `_2`, `_3`).
 * [tag] is the value sent to Piano as the `reco_pools` custom parameter.
 */
enum class RecoPool(val tag: String) {
    POOL1("pool1"),
    POOL2("pool2"),
    POOL3("pool3"),
}
