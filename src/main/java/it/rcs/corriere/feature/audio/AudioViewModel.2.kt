package it.rcs.corriere.feature.audio

import it.rcs.corriere.core.domain.tracking.TrackingSlug
import it.rcs.corriere.core.domain.tracking.audio.AudioTrackedPage
import it.rcs.corriere.core.domain.tracking.audio.toTrackingPage
import it.rcs.corriere.feature.audio.model.AudioPillModel

/**
 * Maps a sub-section label to its tracking slug, or `null` for a blank label. Falls back to
 * the raw label when it slugifies to nothing, so a real label never yields an empty slug.
 */
internal fun String.toSubSectionSlugOrNull(): String? = takeIf { it.isNotBlank() }?.let { raw ->
    TrackingSlug.of(raw).takeIf { it.isNotBlank() } ?: raw
}

/**
 * Maps a root pill to the content-list page shown on entering it: the All landing for the
 * "all" pill, the feed's series when it resolves to a tracking page, otherwise a sub-section
 * page for the pill label.
 */
internal fun pillPage(
    pill: AudioPillModel,
    series: AudioTrackedPage.Series?,
): AudioTrackedPage = when {
    // The all pill always maps to the All landing, even when a series resolves for it.
    AudioTrackedPage.isAllPillLabel(pill.label) -> AudioTrackedPage.AllLanding
    // A non-null tracking page implies a non-null series; a series that resolves to no tracking
    // page falls through to the sub-section page.
    series?.toTrackingPage() != null -> series
    else -> AudioTrackedPage.SubSection(pill.label)
}

/**
 * Drops series titles of roots that are gone by id or whose feed source changed.
 */
internal fun MutableMap<String, AudioTrackedPage.Series>.dropStaleRoots(
    previous: List<AudioPillModel>,
    pills: List<AudioPillModel>,
) {
    // If pills repeat an id, the last feed URL wins.
    val currentFeeds = pills.associate { it.id to it.feedUrl }
    // Only ids in previous are checked, so titles stored under other ids stay.
    previous.forEach { old ->
        if (old.id !in currentFeeds || currentFeeds[old.id] != old.feedUrl) remove(old.id)
    }
}

/**
 * Clamp after a filter replaces the item list while the pager keeps its old page: keeps
 * the current page when it still exists, snaps to the last item when it shrank past it, resets to
 * 0 when the filtered set is empty.
 */
internal fun clampIndex(
    currentIndex: Int,
    newSize: Int,
): Int = if (newSize == 0) 0 else currentIndex.coerceIn(0, newSize - 1)
