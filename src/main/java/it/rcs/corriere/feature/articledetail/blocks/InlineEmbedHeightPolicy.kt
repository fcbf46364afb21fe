package it.rcs.corriere.feature.articledetail.blocks

/**
 * Pure policy for a WebView content-height report. No Android/Compose dependencies, therefore
 * unit-testable with no instrumentation.
 */
object InlineEmbedHeightPolicy {

    /**
     * @param heightCssPx the reported content height, in CSS px.
     * @param minHeightCssPx reports below this are ignored → [InlineEmbedHeightVerdict.Ignore].
     * @param maxHeightDp the clamp ceiling, in **Dp** — not the same unit as [heightCssPx]; the two are
     *   compared directly.
     */
    fun resolve(
        heightCssPx: Int,
        minHeightCssPx: Int,
        maxHeightDp: Int,
    ): InlineEmbedHeightVerdict = when {
        // Checked first, so when the minimum exceeds the maximum, a small report is ignored rather
        // than clamped.
        heightCssPx < minHeightCssPx -> InlineEmbedHeightVerdict.Ignore
        // With a maximum of 600, 900 gives Clamped(600, 900) and 600 itself is accepted.
        heightCssPx > maxHeightDp -> InlineEmbedHeightVerdict.Clamped(
            heightDp = maxHeightDp,
            requestedCssPx = heightCssPx,
        )
        else -> InlineEmbedHeightVerdict.Accept(heightDp = heightCssPx)
    }
}
