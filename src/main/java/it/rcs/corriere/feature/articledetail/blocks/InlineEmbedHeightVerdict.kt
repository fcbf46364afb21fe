package it.rcs.corriere.feature.articledetail.blocks

/** Outcome of [InlineEmbedHeightPolicy.resolve] for a measured content height. */
sealed interface InlineEmbedHeightVerdict {
    /** Discard the report. */
    data object Ignore : InlineEmbedHeightVerdict

    /** Apply [heightDp] as-is. */
    data class Accept(val heightDp: Int) : InlineEmbedHeightVerdict

    /**
     * Apply the clamp ceiling [heightDp] in place of the larger [requestedCssPx], which is kept so the
     * caller can see the over-large request.
     */
    data class Clamped(val heightDp: Int, val requestedCssPx: Int) : InlineEmbedHeightVerdict
}
