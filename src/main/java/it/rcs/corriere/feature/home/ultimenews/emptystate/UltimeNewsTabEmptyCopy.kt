package it.rcs.corriere.feature.home.ultimenews.emptystate

/**
 * Which message the empty-list slot should render when Ultime News
 * has no items. Resolved from the **displayed** category id plus the
 * catalogue.
 */
enum class UltimeNewsTabEmptyCopy {
    /**
     * Signatures tab, or a tab carrying
     * [it.rcs.corriere.core.domain.structure.model.UltimeNewsFilter.Author].
     * Picks the signature-flavoured message body.
     */
    FIRME,

    /**
     * Live tab. Picks the live-flavoured message body.
     */
    LIVE,

    /**
     * Any other tab state. Picks the generic fallback copy.
     */
    GENERIC,
}
