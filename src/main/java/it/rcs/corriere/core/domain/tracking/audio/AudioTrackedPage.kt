package it.rcs.corriere.core.domain.tracking.audio

/** Any page opened within Audio. */
sealed interface AudioTrackedPage {

    /** The audio home page. */
    data object AllLanding : AudioTrackedPage

    /** A subsection landing page. [label] is the human-readable pill text. */
    data class SubSection(val label: String) : AudioTrackedPage

    /**
     * Series reference held by an episode; not itself a tracked page. segment is the slug used in
     * the tracking path, value the raw title sent as cor.podcast_serie.
     */
    data class EpisodeSeries(val segment: String, val value: String) {
        companion object {
            /**
             * Returns null when the title slugs to blank, so the episode is tracked on the path
             * without a series.
             */
            fun fromTitle(title: String): EpisodeSeries? {
                val segment = AudioTracking.slug(title)
                return if (segment.isBlank()) null else EpisodeSeries(segment = segment, value = title)
            }
        }
    }

    /** A podcast series page. */
    data class Series(
        val title: String,
        val signature: String? = null,
        val webUrl: String? = null,
    ) : AudioTrackedPage

    /** A podcast episode page.
     *  [series] is null for an episode without a parent series. */
    data class PodcastEpisode(
        val series: EpisodeSeries?,
        val title: String,
        val signature: String? = null,
        val publicationDate: String? = null,
        val webUrl: String? = null,
        val contentId: String? = null,
        val priceType: Int = 0,
    ) : AudioTrackedPage

    /** A news-audio article page. Carries `cor.subsection` = `news` and
     *  `cor.content_type` = `audioarticolo`; no premium dimensions. */
    data class AudioArticle(
        val title: String,
        val signature: String? = null,
        val publicationDate: String? = null,
        val webUrl: String? = null,
        val contentId: String? = null,
    ) : AudioTrackedPage

    // -- Pill taxonomy helpers ------------------------------------------------

    companion object {
        /** Whether [label] is the Audio "Tutti" pill. */
        fun isAllPillLabel(label: String): Boolean = AudioTracking.subSectionSegment(label) == "tutti"
    }
}
