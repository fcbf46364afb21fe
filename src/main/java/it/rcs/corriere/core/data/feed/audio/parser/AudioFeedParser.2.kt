package it.rcs.corriere.core.data.feed.audio.parser

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

internal fun AudioFeedEntry.toLogLabel(): String {
    val typeName = this::class.simpleName
    val idValue = id
    return "$typeName(id=$idValue)"
}

internal fun buildParseSummary(
    rawCount: Int,
    entries: List<AudioFeedEntry>,
    droppedTypes: List<String>,
): String {
    // Raw items that produced no entry, e.g. 10 raw and 7 entries give dropped=3; repeated dropped
    // types are listed once.
    val drops = rawCount - entries.size
    val typeSuffix = if (droppedTypes.isEmpty()) {
        ""
    } else {
        " dropped types=${droppedTypes.distinct()}"
    }
    return "Audio parse complete: $rawCount raw -> ${entries.size} entries (dropped=$drops)$typeSuffix"
}
