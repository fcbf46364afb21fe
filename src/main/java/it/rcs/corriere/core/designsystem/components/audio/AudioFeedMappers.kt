/*
 * Converts domain audio feed entries (carousels, episode lists, series seasons, headers,
 * descriptions and partners) into design-system UI models. Each list mapper hands its children to
 * AudioCarouselChild.toModel or EpisodeItem.toModel and passes the same playbackStateById map and
 * formatter lambdas down. One playback overlay and one set of label formatters therefore apply to
 * every episode in an entry. For each episode, the id is looked up in the overlay, with NotStarted
 * as the fallback, and the result becomes a PlayState; durations become clock text or whole
 * minutes. The episode number comes from the value or from the first digits in the label, and the
 * classifier run on the label decides whether that number prefixes the title, shows as a badge, or
 * the label shows as a date.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.designsystem.components.audio.model.AudioCarouselBigModel
import it.rcs.corriere.core.designsystem.components.audio.model.AudioCarouselChildModel
import it.rcs.corriere.core.designsystem.components.audio.model.AudioCarouselSmallModel
import it.rcs.corriere.core.designsystem.components.audio.model.AudioVerticalSectionModel
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeItemModel
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeListModel
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeNumberDisplay
import it.rcs.corriere.core.designsystem.components.audio.model.PartnerItemModel
import it.rcs.corriere.core.designsystem.components.audio.model.PartnersModel
import it.rcs.corriere.core.designsystem.components.audio.model.PlayState
import it.rcs.corriere.core.designsystem.components.audio.model.PodcastDescriptionModel
import it.rcs.corriere.core.designsystem.components.audio.model.PodcastHeaderModel
import it.rcs.corriere.core.designsystem.components.audio.model.SeasonModel
import it.rcs.corriere.core.designsystem.components.audio.model.SeriesEpisodesModel
import it.rcs.corriere.core.designsystem.components.audio.model.SeriesHeaderModel
import it.rcs.corriere.core.domain.feed.audio.model.AudioCarouselChild
import it.rcs.corriere.core.domain.feed.audio.model.AudioDuration
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.EpisodeItem
import it.rcs.corriere.core.domain.feed.audio.model.EpisodePlaybackState
import it.rcs.corriere.core.domain.feed.audio.model.PodcastContinuity
import it.rcs.corriere.core.domain.feed.audio.model.PodcastEpisodeClassifier
import kotlin.math.roundToInt

// Prefix and separator for the episode number put before an episodic podcast title ("Ep. 4 - Title").
private const val EPISODE_NUMBER_PREFIX = "Ep. "
private const val EPISODE_NUMBER_SEPARATOR = " - "
private const val PAD_CHAR = '0'
/**
 * Minutes and seconds are left-padded to this many characters with PAD_CHAR, so 5 becomes "05";
 * values that already have two or more digits are left unchanged.
 */
private const val MIN_DIGITS = 2
/**
 * Used by toMinutes to turn the remaining playback milliseconds into minutes; it is divided as a
 * Double so the result can be rounded rather than truncated.
 */
private const val MILLIS_PER_MINUTE = 60_000L
/**
 * Folds hours into the minute count in formatAsWholeMinutes, so 1h 5m gives 65.
 */
private const val MINUTES_PER_HOUR = 60

// Without a [remainingFormat] the remaining label of an in-progress episode is left blank.
fun AudioCarouselChild.toModel(
    playbackStateById: Map<String, EpisodePlaybackState> = emptyMap(),
    remainingFormat: (Int) -> String = { "" },
): AudioCarouselChildModel = when (this) {
    is AudioCarouselChild.Episode -> {
        // The label is computed once and used both for durationFormatted and for the NotStarted
        // play state. A null duration gives null, while a zero duration gives "" because format
        // returns an empty string.
        val durationLabel = duration?.format()
        // Carousel episodes get the composed "Ep. N - Title" title, whereas EpisodeItem.toModel
        // keeps the raw title and shows the number through numberDisplay instead.
        // availableFromDate is passed through unformatted here.
        AudioCarouselChildModel.Episode(
            id = id,
            title = composeEpisodeTitle(
                title = title,
                numberValue = episodeNumberValue,
                numberLabel = episodeNumberLabel
            ),
            imageUrl = imageUrl,
            author = author,
            episodeNumberLabel = episodeNumberLabel,
            episodeNumberValue = episodeNumberValue,
            durationFormatted = durationLabel,
            availableFromDate = availableFromDate,
            isAvailable = isAvailable,
            playState = playbackStateOverlay(id, playbackStateById).toPlayState(durationLabel, remainingFormat),
            shareUrl = shareUrl,
        )
    }

    is AudioCarouselChild.Series -> AudioCarouselChildModel.Series(
        id = id,
        title = title,
        imageUrl = imageUrl,
        author = author,
        shareUrl = shareUrl,
        description = description,
    )
}

/**
 * Children keep their feed order, and every child shares the same playback overlay and
 * remaining-time formatter.
 */
fun AudioFeedEntry.ListHorizontalBig.toModel(
    playbackStateById: Map<String, EpisodePlaybackState> = emptyMap(),
    remainingFormat: (Int) -> String = { "" },
): AudioCarouselBigModel = AudioCarouselBigModel(
    id = id,
    children = children.map { it.toModel(playbackStateById, remainingFormat) },
)

/**
 * Same mapping as the big carousel; only the wrapping model type differs.
 */
fun AudioFeedEntry.ListHorizontalSmall.toModel(
    playbackStateById: Map<String, EpisodePlaybackState> = emptyMap(),
    remainingFormat: (Int) -> String = { "" },
): AudioCarouselSmallModel = AudioCarouselSmallModel(
    id = id,
    children = children.map { it.toModel(playbackStateById, remainingFormat) },
)

/**
 * Same child mapping again, wrapped in a vertical section model.
 */
fun AudioFeedEntry.ListVertical.toModel(
    playbackStateById: Map<String, EpisodePlaybackState> = emptyMap(),
    remainingFormat: (Int) -> String = { "" },
): AudioVerticalSectionModel = AudioVerticalSectionModel(
    id = id,
    children = children.map { it.toModel(playbackStateById, remainingFormat) },
)

/**
 * The default relativeAvailabilityFormat is the identity, so without a formatter the availability
 * date appears exactly as the feed sent it.
 */
fun AudioFeedEntry.ListVerticalEpisodes.toModel(
    playbackStateById: Map<String, EpisodePlaybackState> = emptyMap(),
    remainingFormat: (Int) -> String = { "" },
    relativeAvailabilityFormat: (String) -> String = { it },
): EpisodeListModel = EpisodeListModel(
    id = id,
    episodes = episodes.map { it.toModel(playbackStateById, remainingFormat, relativeAvailabilityFormat) },
)

/**
 * Seasons and their episodes keep their feed order, and every episode in every season shares one
 * overlay. Subtitle and continuity are copied unchanged.
 */
fun AudioFeedEntry.SeriesEpisodes.toModel(
    playbackStateById: Map<String, EpisodePlaybackState> = emptyMap(),
    remainingFormat: (Int) -> String = { "" },
    relativeAvailabilityFormat: (String) -> String = { it },
): SeriesEpisodesModel = SeriesEpisodesModel(
    id = id,
    seasons = seasons.map { season ->
        SeasonModel(
            title = season.title,
            episodes = season.episodes.map { it.toModel(playbackStateById, remainingFormat, relativeAvailabilityFormat) },
        )
    },
    subtitle = subtitle,
    continuity = continuity,
)

// The playback state in [playbackStateById] decides the play state of the episode, and the
// remaining label goes through [remainingFormat].
fun EpisodeItem.toModel(
    playbackStateById: Map<String, EpisodePlaybackState> = emptyMap(),
    remainingFormat: (Int) -> String = { "" },
    relativeAvailabilityFormat: (String) -> String = { it },
): EpisodeItemModel = run {
    // As in the carousel mapper, one duration label feeds both durationFormatted and the
    // NotStarted play state.
    val durationLabel = duration?.format()
    // availableFromDate goes through relativeAvailabilityFormat only when it is non-null; a null
    // date stays null without calling the formatter.
    EpisodeItemModel(
        id = id,
        title = title,
        imageUrl = imageUrl,
        author = author,
        episodeNumberLabel = episodeNumberLabel,
        episodeNumberValue = episodeNumberValue,
        durationFormatted = durationLabel,
        availableFromDate = availableFromDate?.let(relativeAvailabilityFormat),
        isAvailable = isAvailable,
        showSeparator = showSeparator,
        category = category,
        numberDisplay = resolveEpisodeNumberDisplay(episodeNumberValue, episodeNumberLabel),
        playState = playbackStateOverlay(id, playbackStateById).toPlayState(durationLabel, remainingFormat),
        shareUrl = shareUrl,
    )
}

/**
 * Only the presence of streamingData is recorded; the streaming data itself is not carried into
 * the model.
 */
fun AudioFeedEntry.SeriesHeader.toModel(): SeriesHeaderModel = SeriesHeaderModel(
    id = id,
    imageUrl = imageUrl,
    title = title,
    author = author,
    subtitle = subtitle,
    description = description,
    episodesLabel = episodesLabel,
    seasonsLabel = seasonsLabel,
    shareUrl = shareUrl,
    hasStreamingData = streamingData != null,
)

/**
 * As with the series header, hasStreamingData is a presence flag only.
 */
fun AudioFeedEntry.PodcastHeader.toModel(): PodcastHeaderModel = PodcastHeaderModel(
    id = id,
    imageUrl = imageUrl,
    title = title,
    author = author,
    episodeNumberLabel = episodeNumberLabel,
    episodeNumberValue = episodeNumberValue,
    shareUrl = shareUrl,
    hasStreamingData = streamingData != null,
)

/**
 * The duration is shown in whole minutes with seconds dropped. For example, 1h 5m 40s passes 65 to
 * minutesLabelFormat, and anything under one minute, or a null duration, gives null.
 */
fun AudioFeedEntry.PodcastDescription.toModel(
    minutesLabelFormat: (Int) -> String = { "" },
): PodcastDescriptionModel = PodcastDescriptionModel(
    description = description,
    availableFromDate = availableFromDate,
    isAvailable = isAvailable,
    episodeNumberValue = episodeNumberValue,
    episodeNumberLabel = episodeNumberLabel,
    durationFormatted = duration?.formatAsWholeMinutes(minutesLabelFormat),
)

/**
 * Each partner keeps only its image URL and name, in feed order.
 */
fun AudioFeedEntry.Partners.toModel(): PartnersModel = PartnersModel(
    id = id,
    partners = partners.map { PartnerItemModel(imageUrl = it.imageUrl, name = it.name) },
)

// —— Title ——
// Episodic podcasts get the episode number put before the title ("Ep. 4 - Title"), taken from
// [resolveEpisodeNumber]. Blank titles, non-episodic shows and episodes without a number keep
// the title as it is.
private fun composeEpisodeTitle(
    title: String?,
    numberValue: String?,
    numberLabel: String?,
): String? {
    // A null title returns null and a blank title is returned as is, so no prefix is ever built
    // around empty text.
    if (title.isNullOrBlank()) return title
    // The classification depends only on the label; the value plays no part in deciding whether to
    // prefix.
    if (PodcastEpisodeClassifier.classify(numberLabel) != PodcastContinuity.EPISODIC) return title
    // Worked example: value null, label "Ep.12" and title "Intro" resolve to "12" and yield "Ep.
    // 12 - Intro". If no number can be found, the title is left alone.
    val number = resolveEpisodeNumber(numberValue, numberLabel) ?: return title
    // Never stack a second "Ep. N" label onto a title that already carries one.
    if (title.trim().startsWith(EPISODE_NUMBER_PREFIX, ignoreCase = true)) return title
    return "$EPISODE_NUMBER_PREFIX$number$EPISODE_NUMBER_SEPARATOR$title"
}

// —— Episode number badge ——
// On an episodic show the episode number is shown as a badge; on a continuous show the feed's
// label is shown as a date instead.
private fun resolveEpisodeNumberDisplay(
    numberValue: String?,
    numberLabel: String?,
): EpisodeNumberDisplay = when (PodcastEpisodeClassifier.classify(numberLabel)) {
    // A badge needs a resolvable number; an episodic label with no digits and a blank value shows
    // nothing.
    PodcastContinuity.EPISODIC -> {
        val num = resolveEpisodeNumber(numberValue, numberLabel)
        if (num != null) EpisodeNumberDisplay.Badge(num) else EpisodeNumberDisplay.None
    }
    // For continuous shows the trimmed label text itself is displayed as a date, and the value is
    // ignored. A null or blank label gives None.
    PodcastContinuity.CONTINUOUS -> {
        val label = numberLabel?.trim()?.takeIf { it.isNotBlank() }
        if (label != null) EpisodeNumberDisplay.Date(label) else EpisodeNumberDisplay.None
    }
}

// The episode number: the trimmed [numberValue] when not blank, otherwise the first run of digits
// in [numberLabel] ("Ep.345" / "#345" → "345"). Null when neither yields a number.
private fun resolveEpisodeNumber(numberValue: String?, numberLabel: String?): String? =
    numberValue?.takeIf { it.isNotBlank() }?.trim()
        ?: numberLabel?.let { EPISODE_NUMBER_DIGITS_REGEX.find(it)?.value }

/**
 * Matches one or more digits, and find returns only the first match, so a label like "S2 Ep 7"
 * resolves to "2".
 */
private val EPISODE_NUMBER_DIGITS_REGEX = Regex("""\d+""")

// —— Play state ——
// Episodes without an entry in [overlay] count as not started.
private fun playbackStateOverlay(
    episodeId: String,
    overlay: Map<String, EpisodePlaybackState>,
): EpisodePlaybackState =
    overlay[episodeId] ?: EpisodePlaybackState.NotStarted

// The duration label is surfaced only on the NotStarted variant.
private fun EpisodePlaybackState.toPlayState(
    durationLabel: String?,
    remainingFormat: (Int) -> String,
): PlayState = when (this) {
    is EpisodePlaybackState.NotStarted -> PlayState.NotStarted(durationLabel)
    is EpisodePlaybackState.InProgress -> PlayState.InProgress(
        remainingLabel = remainingFormat(remainingMs.toMinutes()),
        progress = progress,
    )
    is EpisodePlaybackState.Completed -> PlayState.Finished
}

// Rounds milliseconds to the nearest whole minute, never below zero.
private fun Long.toMinutes(): Int = (this / MILLIS_PER_MINUTE.toDouble()).roundToInt().coerceAtLeast(0)

// "H:MM:SS" / "MM:SS" / "" (zero duration)
fun AudioDuration.format(): String {
    // Zero duration yields "" rather than null, so the NotStarted play state receives an empty
    // label instead of "00:00".
    if (totalSeconds == 0L) return ""

    // Minutes are padded even when there are no hours: 5m 3s gives "05:03", and 1h 2m 9s gives
    // "1:02:09" with the hours unpadded.
    val m = minutes.toString().padStart(MIN_DIGITS, PAD_CHAR)
    val s = seconds.toString().padStart(MIN_DIGITS, PAD_CHAR)

    return buildString {
        // The hour segment and its colon appear only for a positive hour count.
        if (hours > 0) append("$hours:")
        append("$m:$s")
    }
}

// Whole minutes of the duration (hours folded in), formatted via [minutesLabelFormat]; null
// when there is no whole minute.
fun AudioDuration.formatAsWholeMinutes(minutesLabelFormat: (Int) -> String): String? {
    // Seconds are ignored, so 0h 0m 45s counts as 0 minutes and returns null without calling the
    // formatter.
    val totalMinutes = hours * MINUTES_PER_HOUR + minutes
    return if (totalMinutes > 0) minutesLabelFormat(totalMinutes) else null
}
