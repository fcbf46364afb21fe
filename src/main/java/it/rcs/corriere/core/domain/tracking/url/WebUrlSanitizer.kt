package it.rcs.corriere.core.domain.tracking.url

import java.net.URI

/**
 * Rimuove la query-string e il fragment da un URL.
 *
 * Funzione pura senza dipendenze Android, testabile anche nei test unitari JVM.
 */
internal object WebUrlSanitizer {

    fun clean(url: String?): String? {
        if (url == null) return null
        val trimmed = url.trim()
        // A blank or whitespace-only URL returns null, the same as a null input.
        if (trimmed.isBlank()) return null

        // The URI constructor throws on illegal characters such as unencoded spaces; runCatching
        // routes that to the fallback.
        val parsed = runCatching { URI(trimmed) }
        val stripped = parsed
            .mapCatching { uri ->
                URI(
                    uri.scheme,
                    uri.authority,
                    uri.path,
                    /* query = */ null,
                    /* fragment = */ null,
                ).toString()
            }

        // Fallback: l'URL non è un URI formalmente valido (es. contiene spazi non codificati).
        // Tagliamo manualmente a partire dal primo '?' o '#'.
        return stripped.getOrElse { truncateAtQueryOrFragment(trimmed) }
    }

    private fun truncateAtQueryOrFragment(value: String): String {
        val queryIndex = value.indexOf(QUERY_SEPARATOR)
        val fragmentIndex = value.indexOf(FRAGMENT_SEPARATOR)
        // Cuts at whichever separator comes first, e.g. "a b#c?d" becomes "a b". With neither
        // present, the value is returned unchanged.
        val cutoff = listOf(queryIndex, fragmentIndex)
            .filter { it >= 0 }
            .minOrNull()
        return if (cutoff == null) value else value.substring(0, cutoff)
    }

    private const val QUERY_SEPARATOR = '?'
    private const val FRAGMENT_SEPARATOR = '#'
}
