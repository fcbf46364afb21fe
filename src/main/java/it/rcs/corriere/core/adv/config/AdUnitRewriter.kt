package it.rcs.corriere.core.adv.config

/**
 * Rewrites DFP ad unit IDs between production and test variants.
 *
 * When enabled, the first `corriere.it` token is replaced with `TEST_corriere.it`.
 */
class AdUnitRewriter(
    private val rewriteEnabled: Boolean,
) {
    fun rewrite(adUnitId: String): String {
        if (!rewriteEnabled || !adUnitId.contains(PRODUCTION_TOKEN)) return adUnitId
        return adUnitId.replaceFirst(PRODUCTION_TOKEN, STAGING_TOKEN)
    }

    private companion object {
        const val PRODUCTION_TOKEN = "corriere.it"
        const val STAGING_TOKEN = "TEST_corriere.it"
    }
}
