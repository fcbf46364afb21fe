package it.rcs.corriere.core.data.poll.remote

import it.rcs.corriere.core.data.network.HttpUrlValidation
import it.rcs.corriere.core.domain.poll.PollVoteError

import java.net.URLEncoder

/**
 * Builds the absolute vote URL from the poll's vote base URL.
 *
 * A missing or blank base fails with [PollVoteError.MissingVoteUrl], one that fails the absolute
 * http URL check with [PollVoteError.InvalidVoteUrl]; in both cases nothing reaches transport.
 */
internal object PollVoteUrlBuilder {

    private const val QUERY = "?type=json&site=xalok"
    private const val PATH_SEPARATOR = '/'
    private const val FORM_SPACE = "+"
    private const val ENCODED_SPACE = "%20"

    /** Builds `<basePath>/<pollId>?type=json&site=xalok`. */
    fun build(basePath: String?, pollId: String): Result<String> {
        // Surrounding whitespace is trimmed first, so a blank value counts as missing.
        val base = basePath?.trim().orEmpty()
        if (base.isEmpty()) {
            return Result.failure(PollVoteError.MissingVoteUrl)
        }
        if (!HttpUrlValidation.isAbsoluteHttpUrl(base, false)) {
            return Result.failure(PollVoteError.InvalidVoteUrl)
        }
        val trimmedBase = if (base.endsWith(PATH_SEPARATOR)) base else base + PATH_SEPARATOR
        return Result.success(trimmedBase + encodeSegment(pollId) + QUERY)
    }

    // Form-encoded, then '+' replaced with %20 so a space is path-safe.
    private fun encodeSegment(segment: String): String =
        URLEncoder.encode(segment, Charsets.UTF_8.name()).replace(FORM_SPACE, ENCODED_SPACE)
}
