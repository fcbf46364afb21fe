/*
 * Models the rows of an audio feed as one sealed interface whose thirteen data class variants each
 * carry an id and a showDivider flag. The two extension functions below change only one of those
 * two fields: each calls copy on the matched variant and keeps every other field. Each is a when
 * expression over the sealed interface, so it must be exhaustive, and a new variant will not
 * compile until both functions get a branch for it.
 */
package it.rcs.corriere.core.domain.feed.audio.model

sealed interface AudioFeedEntry {
    /**
     * withSuffixedId sets this to newId exactly as given; nothing is appended to the old value.
     * Data class equality also compares id, so two otherwise identical entries with different ids
     * are not equal.
     */
    val id: String
    /**
     * Defaults to false in every variant, so it is true only when passed to a constructor or set
     * through withDivider.
     */
    val showDivider: Boolean

    data class Header(
        override val id: String,
        val title: String,
        val description: String?,
        val jsonUrl: String?,
        override val showDivider: Boolean = false,
    ) : AudioFeedEntry

    /**
     * separator is a separate field from showDivider, and withDivider never touches it.
     */
    data class HeaderSmall(
        override val id: String,
        val title: String,
        val separator: Boolean,
        override val showDivider: Boolean = false,
    ) : AudioFeedEntry

    /**
     * The three carousel variants have the same fields (id, children, showDivider). Only the class
     * tells them apart, and an instance of one is never equal to an instance of another with the
     * same values.
     */
    data class ListHorizontalBig(
        override val id: String,
        val children: List<AudioCarouselChild>,
        override val showDivider: Boolean = false,
    ) : AudioFeedEntry

    data class ListHorizontalSmall(
        override val id: String,
        val children: List<AudioCarouselChild>,
        override val showDivider: Boolean = false,
    ) : AudioFeedEntry

    data class ListVertical(
        override val id: String,
        val children: List<AudioCarouselChild>,
        override val showDivider: Boolean = false,
    ) : AudioFeedEntry

    /**
     * Holds EpisodeItem values in episodes rather than AudioCarouselChild children, so code
     * written for the carousel variants cannot read it the same way.
     */
    data class ListVerticalEpisodes(
        override val id: String,
        val episodes: List<EpisodeItem>,
        override val showDivider: Boolean = false,
    ) : AudioFeedEntry

    /**
     * imageUrl and priceType are required here with no default. In PodcastHeader, imageUrl is
     * nullable.
     */
    data class SeriesHeader(
        override val id: String,
        val imageUrl: String,
        val iconType: String?,
        val title: String,
        val author: String?,
        val subtitle: String?,
        val shareUrl: String?,
        val notificationId: String?,
        val priceType: Int,
        val description: String?,
        val episodesLabel: String?,
        val seasonsLabel: String?,
        val streamingData: StreamingData?,
        override val showDivider: Boolean = false,
    ) : AudioFeedEntry

    /**
     * author, showDivider and allEpisodesUrl all have defaults, but showDivider sits between the
     * other two. A positional call that sets allEpisodesUrl must also pass showDivider, so named
     * arguments are needed to skip it.
     */
    data class PodcastHeader(
        override val id: String,
        val title: String,
        val imageUrl: String?,
        val episodeNumberLabel: String?,
        val episodeNumberValue: String?,
        val shareUrl: String?,
        val parentSeriesId: String?,
        val separator: Boolean,
        val iconType: String?,
        val priceType: Int,
        val streamingData: StreamingData?,
        val author: String? = null,
        override val showDivider: Boolean = false,
        val allEpisodesUrl: String? = null,
    ) : AudioFeedEntry

    /**
     * The required fields come first and every field after isAvailable has a default, so
     * positional calls can stop after isAvailable.
     */
    data class PodcastDescription(
        override val id: String,
        val description: String,
        val author: String?,
        val availableFromDate: String?,
        val isAvailable: Boolean,
        val episodeNumberValue: String? = null,
        val episodeNumberLabel: String? = null,
        val duration: AudioDuration? = null,
        override val showDivider: Boolean = false,
    ) : AudioFeedEntry

    data class SeparatorDouble(
        override val id: String,
        override val showDivider: Boolean = false,
    ) : AudioFeedEntry

    data class Partners(
        override val id: String,
        val partners: List<PartnerItem>,
        override val showDivider: Boolean = false,
    ) : AudioFeedEntry

    /**
     * When no continuity is given, it is PodcastContinuity.CONTINUOUS.
     */
    data class SeriesEpisodes(
        override val id: String,
        val seasons: List<Season>,
        val subtitle: String? = null,
        val continuity: PodcastContinuity = PodcastContinuity.CONTINUOUS,
        override val showDivider: Boolean = false,
    ) : AudioFeedEntry

    /**
     * The default id is built from rawType: rawType "quiz" gives "unknown_quiz". Two such entries
     * with the same rawType and no explicit id are therefore equal. withSuffixedId replaces that
     * id but keeps rawType.
     */
    data class UnknownComponent(
        val rawType: String,
        override val id: String = "unknown_$rawType",
        override val showDivider: Boolean = false,
    ) : AudioFeedEntry
}

/**
 * Returns a copy of this entry with a different [id].
 */
fun AudioFeedEntry.withSuffixedId(newId: String): AudioFeedEntry = when (this) {
    is AudioFeedEntry.Header -> copy(id = newId)
    is AudioFeedEntry.HeaderSmall -> copy(id = newId)
    is AudioFeedEntry.SeparatorDouble -> copy(id = newId)
    is AudioFeedEntry.ListHorizontalBig -> copy(id = newId)
    is AudioFeedEntry.ListHorizontalSmall -> copy(id = newId)
    is AudioFeedEntry.ListVertical -> copy(id = newId)
    is AudioFeedEntry.ListVerticalEpisodes -> copy(id = newId)
    is AudioFeedEntry.SeriesEpisodes -> copy(id = newId)
    is AudioFeedEntry.SeriesHeader -> copy(id = newId)
    is AudioFeedEntry.PodcastHeader -> copy(id = newId)
    is AudioFeedEntry.PodcastDescription -> copy(id = newId)
    is AudioFeedEntry.Partners -> copy(id = newId)
    is AudioFeedEntry.UnknownComponent -> copy(id = newId)
}

/**
 * Returns a copy of this entry with its divider flag set to [value].
 */
fun AudioFeedEntry.withDivider(value: Boolean): AudioFeedEntry = when (this) {
    is AudioFeedEntry.Header -> copy(showDivider = value)
    is AudioFeedEntry.HeaderSmall -> copy(showDivider = value)
    is AudioFeedEntry.SeparatorDouble -> copy(showDivider = value)
    is AudioFeedEntry.ListHorizontalBig -> copy(showDivider = value)
    is AudioFeedEntry.ListHorizontalSmall -> copy(showDivider = value)
    is AudioFeedEntry.ListVertical -> copy(showDivider = value)
    is AudioFeedEntry.ListVerticalEpisodes -> copy(showDivider = value)
    is AudioFeedEntry.SeriesEpisodes -> copy(showDivider = value)
    is AudioFeedEntry.SeriesHeader -> copy(showDivider = value)
    is AudioFeedEntry.PodcastHeader -> copy(showDivider = value)
    is AudioFeedEntry.PodcastDescription -> copy(showDivider = value)
    is AudioFeedEntry.Partners -> copy(showDivider = value)
    is AudioFeedEntry.UnknownComponent -> copy(showDivider = value)
}
