package it.rcs.corriere.core.data.feed.audio.parser

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedPage
import it.rcs.corriere.core.network.feed.audio.dto.top.AudioFeedResponseRawDto
import kotlinx.serialization.json.JsonObject

/**
 * Punto di ingresso del parser audio. Riceve il DTO raw della risposta
 * e produce un [AudioFeedUi] tipato, o il fallimento della conversione.
 */
public interface AudioFeedParser {
    /**
     * Conversion failures are returned inside the Result rather than thrown, so callers must check
     * it before using the AudioFeedUi.
     */
    public fun parse(response: AudioFeedResponseRawDto): Result<AudioFeedPage>

    /**
     * Variante di [parse] che opera su un singolo `JsonObject` di item
     * grezzo. Usata dai mapper per i children delle shelf collegate.
     */
    public fun parseItem(json: kotlinx.serialization.json.JsonObject): Result<AudioFeedEntry>
}

internal fun AudioFeedEntry.toLogLabel(): String {
    val typeName = this::class.simpleName
    return "$typeName(id=$id)"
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
