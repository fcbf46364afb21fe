package it.rcs.corriere.core.domain.deeplink.usecase

/**
 * Strips the query string and fragment from a URL, keeping everything before them.
 */
object PushDestinationUrlSanitizer {
    private const val QUERY_DELIMITER = '?'

    private const val FRAGMENT_DELIMITER = '#'

    fun stripQueryString(rawUrl: String?): String {
        val trimmed = rawUrl?.trim().orEmpty()
        if (trimmed.isEmpty()) return ""

        val queryStart = trimmed.indexOfFirst { char ->
            char == QUERY_DELIMITER || char == FRAGMENT_DELIMITER
        }
        return if (queryStart < 0) trimmed else trimmed.substring(0, queryStart)
    }
}
