package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Audio metadata from the feed. The `duration` key is read into [durationSeconds],
 * while `duration_seconds` is read into [durationSecondsExplicit].
 */
@Serializable
public data class AudioDto(
    @SerialName("media_url") val mediaUrl: String,
    @SerialName("duration_ms") val durationMs: Long? = null,
    @SerialName("duration") val durationSeconds: Long? = null,
    @SerialName("duration_seconds") val durationSecondsExplicit: Long? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    val title: String? = null,
    val author: String? = null,
    /** Kept as a raw [JsonElement] so any JSON shape is accepted. */
    @SerialName("series_id") val seriesId: JsonElement? = null,
)
