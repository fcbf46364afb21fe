/*
 * Models the items an audio carousel can hold as a closed set of two immutable variants, series
 * and episode, which share the fields declared on the sealed interface. Code reading a child can
 * use an exhaustive when over the two cases to reach the variant-specific fields.
 */
package it.rcs.corriere.core.domain.feed.audio.model

sealed interface AudioCarouselChild {

    /**
     * Of the shared fields only id and priceType are non-nullable; every other shared field may be
     * null.
     */
    val id: String
    val title: String?
    val contentUrl: String?
    val imageUrl: String?
    val author: String?
    val iconType: String?
    val shareUrl: String?
    val priceType: Int

    /**
     * Series defaults description to null, so callers may omit it.
     */
    data class Series(
        override val id: String,
        override val title: String?,
        override val contentUrl: String?,
        override val imageUrl: String?,
        override val author: String?,
        override val iconType: String?,
        override val shareUrl: String?,
        override val priceType: Int,
        val parentSeriesId: String?,
        val description: String? = null
    ) : AudioCarouselChild

    /**
     * Episode refers back to its series by parentSeriesId and parentSeriesUrl, and defaults
     * streamingData to null.
     */
    data class Episode(
        override val id: String,
        override val title: String?,
        override val contentUrl: String?,
        override val imageUrl: String?,
        override val author: String?,
        override val iconType: String?,
        override val shareUrl: String?,
        override val priceType: Int,
        val parentSeriesId: String?,
        val parentSeriesUrl: String?,
        val episodeNumberLabel: String?,
        val episodeNumberValue: String?,
        val season: String?,
        val duration: AudioDuration?,
        val availableFromDate: String?,
        val isAvailable: Boolean,
        val category: String?,
        val showSeparator: Boolean,
        // Streaming media data, if any
        val streamingData: StreamingData? = null
    ) : AudioCarouselChild
}
