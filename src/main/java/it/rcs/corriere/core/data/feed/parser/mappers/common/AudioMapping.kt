package it.rcs.corriere.core.data.feed.parser.mappers.common

import it.rcs.corriere.core.network.feed.dto.supporting.AudioDto
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Integer division truncates: 1_999 ms gives 1 s. A positive durationMs under 1_000, such as 500,
 * yields 0 rather than null, because the positivity check runs before the division.
 */
private const val MILLIS_PER_SECOND = 1_000L

/**
 * Resolves a single canonical duration (in seconds) for the audio player.
 *
 * Fallback chain (first positive value wins):
 *   1. [AudioDto.durationSeconds]
 *   2. [AudioDto.durationSecondsExplicit] (only when [includeExplicitSecondsField] is `true`)
 *   3. [AudioDto.durationMs] / 1000
 *
 * @param includeExplicitSecondsField When `true`, also accept
 *   [AudioDto.durationSecondsExplicit].
 * @return The duration in seconds, or null when no source carries one.
 */
fun AudioDto.normalisedDurationSeconds(includeExplicitSecondsField: Boolean = false): Long? =
    durationSeconds?.takeIf { it > 0L }
        ?: (if (includeExplicitSecondsField) durationSecondsExplicit?.takeIf { it > 0L } else null)
        ?: durationMs?.takeIf { it > 0L }?.let { it / MILLIS_PER_SECOND }

/**
 * Resolves a podcast slug from the `seriesId` slot of the `audio` block.
 *
 * @return The non-blank podcast slug, or null when the slot carries none.
 */
fun AudioDto.seriesSlugOrNull(): String? =
    seriesId.trimmedStringOrNull()

/**
 * Trims whitespace from a [JsonPrimitive] string value and returns the
 * result, or null when the element is absent, not a primitive, not a string,
 * or empty after trimming.
 */
fun JsonElement?.trimmedStringOrNull(): String? =
    (this as? JsonPrimitive)
        ?.takeIf { it.isString }
        ?.content
        ?.trim()
        ?.takeIf { it.isNotEmpty() }
