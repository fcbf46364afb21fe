/*
 * Converts a poll DTO into a domain poll block, or returns null when the poll is unusable and logs
 * the drop reason with the poll id. Titles are HTML-decoded and trimmed before the blank check.
 * Options go through mapOption, then duplicates by id are removed, and vote counts are clamped.
 */
package it.rcs.corriere.core.data.article

import android.util.Log
import it.rcs.corriere.core.data.network.HttpUrlValidation
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.PollContent
import it.rcs.corriere.core.domain.article.model.PollOption
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.article.dto.ArticleBlockDto
import it.rcs.corriere.core.network.article.dto.PollOptionDto

private const val TAG = "ArticlePoll"

/**
 * Mapper DTO→domain dei sondaggi.
 *
 * Titolo vuoto o nessuna opzione valida → poll scartato; le opzioni con id
 * duplicato vengono rimosse.
 */
object PollBlockMapper {

    fun map(dto: ArticleBlockDto.Poll): ArticleBlock.Poll? {
        val id = dto.id.trim()
        val title = dto.title.orEmpty().decodeHtmlEntities().trim()
        if (title.isBlank()) {
            Log.w(TAG, "poll_dropped reason=$REASON_EMPTY_TITLE pollId=$id")
            return null
        }

        // Invalid options are removed before deduplication, and distinctBy keeps the first option
        // for each id.
        val options = dto.options
            .mapNotNull(::mapOption)
            .distinctBy(PollOption::id)
        if (options.isEmpty()) {
            Log.w(TAG, "poll_dropped reason=$REASON_NO_VALID_OPTIONS pollId=$id")
            return null
        }

        // A null or non-positive end date becomes null.
        val data = PollContent(
            id = id,
            title = title,
            options = options,
            totalVotes = clampVotes(dto.totalVotes),
            endDateEpochMillis = dto.endDate?.takeIf { it > 0L },
        )
        // A null or blank position falls back to the prefix plus the trimmed id, so id "42" gives
        // "poll_42".
        val position = dto.position?.takeIf { it.isNotBlank() } ?: "$SYNTHETIC_POSITION_PREFIX$id"
        return ArticleBlock.Poll(data, position)
    }

    private fun mapOption(dto: PollOptionDto): PollOption? {
        // An option needs a non-empty trimmed id and a non-empty title, or it is dropped.
        val optionId = dto.id?.trim().orEmpty()
        if (optionId.isEmpty()) return null
        val title = dto.title.orEmpty().decodeHtmlEntities().trim()
        if (title.isEmpty()) return null
        // An image that is empty or not an absolute HTTP URL becomes null, and the option itself
        // is still kept.
        val image = dto.image?.trim()?.takeIf { it.isNotEmpty() && HttpUrlValidation.isAbsoluteHttpUrl(it) }
        return PollOption(
            id = optionId,
            title = title,
            imageUrl = image,
            votes = clampVotes(dto.votes),
        )
    }

    // Clamp difensivo: conteggi negativi o oltre un miliardo (dato malformato)
    // vengono saturati nell'intervallo 0..1_000_000_000.
    private fun clampVotes(raw: Long?): Int = (raw ?: 0L).coerceIn(0L, PollContent.MAX_VOTE_COUNT.toLong()).toInt()

    private const val SYNTHETIC_POSITION_PREFIX = "poll_"
    private const val REASON_EMPTY_TITLE = "empty_title"
    private const val REASON_NO_VALID_OPTIONS = "no_valid_options"
}
