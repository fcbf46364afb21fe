package it.rcs.corriere.core.domain.adv.context

/**
 * Typed ad targeting context.
 *
 * `modelId` is the page-kind token (see [AdvModelId]); `adUnit` is the
 * ad-unit path. `correlator` groups every banner view of one page visit.
 * `pageViewId` identifies the page visit. `contentUrl` is the URL of the
 * viewed content, or null when there is none (e.g. for the idle context).
 * Immutable, so a published value is a consistent snapshot.
 */
data class AdContext(
    val adUnit: String?,
    val modelId: String,
    val correlator: String,
    val pageViewId: Long = NO_PAGE_VIEW,
    val contentUrl: String? = null
) {

    /** Group key built from `modelId` and `adUnit` (empty when `adUnit` is null). */
    val contextKey: String
        get() = "$modelId$CONTEXT_KEY_SEPARATOR${adUnit.orEmpty()}"

    /**
     * IDLE keeps pageViewId 0, which a minted id never reaches, since the counter's first value is
     * 1. Example key: modelId "article" with adUnit "/a" gives "article|/a"; with a null adUnit it
     * gives "article|".
     */
    companion object {
        /** Separator between `modelId` and `adUnit` in [contextKey]. */
        const val CONTEXT_KEY_SEPARATOR = "|"

        /** Pre-visit value for [AdContext.pageViewId]. */
        const val NO_PAGE_VIEW = 0L

        /** Neutral idle value seeded by [BannerAdContextStateHolder]. */
        val IDLE: AdContext = AdContext(
            adUnit = null,
            modelId = AdvModelId.HOMEPAGE,
            correlator = "",
            pageViewId = NO_PAGE_VIEW
        )
    }
}
