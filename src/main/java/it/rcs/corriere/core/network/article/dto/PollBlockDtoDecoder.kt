/*
 * Builds an ArticleBlockDto.Poll by hand from a poll block's JSON object, reading every field
 * leniently so that a value of the wrong shape becomes null instead of failing. decode returns
 * Unknown unless there is a non-blank id and at least one option object, and each option goes
 * through decodeOption.
 */
package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull

internal object PollBlockDtoDecoder {
    private const val KEY_ID = "id"
    private const val KEY_TITLE = "title"
    private const val KEY_POSITION = "position"
    private const val KEY_TOTAL_VOTES = "total_votes"
    private const val KEY_END_DATE = "end_date"
    private const val KEY_OPTIONS = "options"
    private const val KEY_VOTES = "votes"
    private const val KEY_IMAGE = "image"

    /** Decodes a poll block, or [ArticleBlockDto.Unknown] when its id is absent or blank, or the options are missing or empty. */
    fun decode(obj: JsonObject): ArticleBlockDto {
        val id = obj.text(KEY_ID)?.takeIf { it.isNotBlank() }
            ?: return ArticleBlockDto.Unknown
        // Non-object items are dropped before mapping, so [1, {...}] gives one option, and a list
        // with no objects left makes the block Unknown.
        val options = (obj[KEY_OPTIONS] as? JsonArray)
            ?.mapNotNull { it as? JsonObject }
            ?.map { it.decodeOption() }
            .orEmpty()
            .takeIf { it.isNotEmpty() }
            ?: return ArticleBlockDto.Unknown
        return ArticleBlockDto.Poll(
            id = id,
            title = obj.text(KEY_TITLE),
            position = obj.text(KEY_POSITION),
            totalVotes = obj.number(KEY_TOTAL_VOTES),
            endDate = obj.number(KEY_END_DATE),
            options = options,
        )
    }

    private fun JsonObject.decodeOption(): PollOptionDto = PollOptionDto(
        id = text(KEY_ID),
        title = text(KEY_TITLE),
        image = text(KEY_IMAGE),
        votes = number(KEY_VOTES),
    )

    /**
     * JSON null, an object or an array gives null; a number comes back as its text, so 5 gives
     * "5".
     */
    private fun JsonObject.text(key: String): String? =
        (this[key] as? JsonPrimitive)?.contentOrNull

    private fun JsonObject.number(key: String): Long? {
        val primitive = this[key] as? JsonPrimitive ?: return null
        primitive.longOrNull?.let { return it }
        // Numbers sent as padded strings are still read: " 42 " fails longOrNull, then trims to
        // 42, while "4.5" gives null.
        return primitive.contentOrNull?.trim()?.toLongOrNull()
    }
}
