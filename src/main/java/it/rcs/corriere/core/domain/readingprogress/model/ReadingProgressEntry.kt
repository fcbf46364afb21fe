package it.rcs.corriere.core.domain.readingprogress.model

/**
 * Local reading progress for an article.
 *
 * [maxTextBlockReached] is the number of text blocks reached out of [totalTextBlocks].
 */
data class ReadingProgressEntry(
    val articleId: String,
    val contentUrl: String,
    val webViewFallbackUrl: String?,
    val title: String,
    val imageUrl: String?,
    val totalTextBlocks: Int,
    val maxTextBlockReached: Int,
    val lastOpenedAt: Long,
) {
    /**
     * Share of text blocks reached, clamped to 0..1, and 0 when there are no text blocks. For
     * example, 3 of 4 gives 0.75 and 5 of 4 gives 1.
     */
    val progressFraction: Float
        get() =
            if (totalTextBlocks <= 0) {
                MIN_PROGRESS_FRACTION
            } else {
                (maxTextBlockReached.toFloat() / totalTextBlocks.toFloat())
                    .coerceIn(MIN_PROGRESS_FRACTION, MAX_PROGRESS_FRACTION)
            }

    private companion object {
        const val MIN_PROGRESS_FRACTION = 0f
        const val MAX_PROGRESS_FRACTION = 1f
    }
}
