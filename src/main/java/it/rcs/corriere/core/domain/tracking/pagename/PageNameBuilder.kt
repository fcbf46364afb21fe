package it.rcs.corriere.core.domain.tracking.pagename

import java.net.URI
import java.text.Normalizer

/**
 * Costruisce il nome compliant di una pagina (`HOST/path/segments`) a partire
 * da una URL assoluta.
 *
 * Esempio: `https://www.corriere.it/calcio/champions-league/` produce
 * `COR/calcio/champions-league`.
 *
 * Per cambiare la regola di derivazione basta toccare questo file.
 */
object PageNameBuilder {
    /**
     * Costruisce il nome compliant. Restituisce stringa vuota se la URL è vuota
     * o non parseable. Il trailing hash del segmento finale è strippato automaticamente.
     */
    fun build(url: String): String {
        if (url.isBlank()) return ""
        // URI throws on spaces or unencoded characters; runCatching turns that into an empty name.
        val uri = runCatching { URI(url.trim()) }.getOrNull() ?: return ""

        val hostToken = hostToken(uri.host)
        val pathSegments = cleanedPathSegments(uri)

        // A null host token leaves only the path, so "/calcio/" gives "calcio".
        return (listOfNotNull(hostToken) + pathSegments).joinToString(SEGMENT_SEPARATOR)
    }

    /**
     * Estrae il primo segmento intermedio informativo del path di [url] (slug
     * sottosezione) oppure `null` se non c'è. Esclude:
     * - l'host (non e' un segmento di path);
     * - il primo segmento, se uguale a [sectionSlug] oppure al filler `notizie`;
     * - l'ID articolo: il path intermedio e' considerato informativo solo se
     *   restano almeno DUE segmenti, essendo l'ultimo tipicamente l'ID articolo.
     *   Cosi' `rubriche/<id>/` non viene estratto, mentre `rubriche/<slug>/<id>/`
     *   rende `<slug>`.
     *
     * Solo lettura sul path: non altera la costruzione del `pageName`.
     */
    fun firstIntermediatePathSegment(url: String, sectionSlug: String?): String? {
        if (url.isBlank()) return null
        val uri = runCatching { URI(url.trim()) }.getOrNull() ?: return null

        val segments = cleanedPathSegments(uri)
        val first = segments.firstOrNull() ?: return null

        val effective =
            if (first == sectionSlug?.takeIf { it.isNotBlank() }?.let { asciiFold(it.lowercase()) } || first == NOTIZIE_FILLER_SEGMENT) {
                segments.drop(1)
            } else {
                segments
            }

        // Il path intermedio e' informativo solo se restano almeno DUE segmenti:
        // l'ultimo e' tipicamente l'ID articolo e non una sottosezione.
        val effectiveFirst = effective.firstOrNull()
        // With section "sport", /sport/calcio/titolo.shtml gives "calcio", while
        // /sport/titolo.shtml gives null.
        return if (effectiveFirst != null && effective.size >= MIN_SEGMENTS_AFTER_SECTION) {
            effectiveFirst
        } else {
            null
        }
    }

    /**
     * Spezza il path in segmenti, normalizza ciascuno (scartando id/date puri
     * e segmenti vuoti) e strippa il trailing hash dell'ultimo.
     */
    private fun cleanedPathSegments(uri: URI): List<String> {
        // getPath is decoded, so an encoded "%2F" also splits here; opaque URIs have a null path.
        val rawSegments = (uri.path ?: "")
            .split("/")
            .mapNotNull(::normaliseSegment)
        return stripTrailingHashFromLast(rawSegments)
    }

    /**
     * Estrae il token host pulito.
     *
     * Steps:
     * - isBlank → null, poi lowercase
     * - rimuovi prefisso `www.`
     * - se l'host (post `www.`-strip) termina con `corriere.it`, rimuovilo e appendi il brand lowercase (`cor`)
     * - uppercase finale, trim dei `.` iniziali e finali; vuoto → null
     */
    private fun hostToken(rawHost: String?): String? {
        val host = rawHost?.takeIf { it.isNotBlank() } ?: return null
        val stripped = host.lowercase().removePrefix(WWW_PREFIX)
        val combined = if (stripped.endsWith(CANONICAL_HOST_SUFFIX)) {
            // Any host ending in the suffix is rewritten: "milano.corriere.it" becomes
            // "milano.cor", then "MILANO.COR".
            stripped.removeSuffix(CANONICAL_HOST_SUFFIX) + BRAND_TOKEN.lowercase()
        } else {
            stripped
        }
        // The trim removes dots only at the ends, for example when the part before the suffix is
        // empty.
        val uppered = combined.uppercase().trim('.')
        return uppered.takeIf { it.isNotBlank() }
    }

    /**
     * Pulisce un singolo segmento del path. Ritorna null se il segmento deve
     * essere escluso (id puro, data pura, stringa vuota).
     * Regole, in ordine:
     * - strip dell'ultima estensione (`.html`, `.aspx`, `.jpg`, ...)
     * - skip se vuoto
     * - skip se solo cifre (id articolo `200147884`) o cifre/date con underscore/dash (`09_ottobre_2025`)
     * - lowercase
     * - fold-to-ascii: tratta `à → a`, `é → e`, etc.
     */
    private fun normaliseSegment(rawSegment: String): String? {
        // Without a dot the whole segment is kept; "a.b.html" becomes "a.b", but "v1.2" also
        // becomes "v1".
        val withoutExtension = rawSegment.substringBeforeLast(EXTENSION_SEPARATOR)
        if (withoutExtension.isBlank()) return null
        // This runs before lowercasing, so a date is dropped by the second pattern only if its
        // month word is already lowercase.
        if (NUMERIC_OR_DATE_SEGMENT.matches(withoutExtension)) return null
        val lowercased = withoutExtension.lowercase()
        val ascii = asciiFold(lowercased)
        return ascii.takeIf { it.isNotBlank() }
    }

    /**
     * Strippa il trailing hash dall'ultimo segmento del path: cinque gruppi
     * alfanumerici preceduti da `-`, sempre a fine segmento. Non tocca
     * segmenti brevi come `aas-serra` (solo 2 gruppi).
     */
    private fun stripTrailingHashFromLast(segments: List<String>): List<String> {
        if (segments.isEmpty()) return segments
        val last = segments.last()
        val stripped = TRAILING_HASH.replace(last, "")
        // Only the last segment is touched: "notizia-ab1-cd2-ef3-gh4-ij5" becomes "notizia". A
        // segment that is nothing but the hash is kept whole.
        if (stripped == last || stripped.isBlank()) return segments
        return segments.dropLast(1) + stripped
    }

    /**
     * Normalizza un valore in ASCII rimuovendo i segni diacritici e i caratteri
     * non ammessi (a capo, tab, apici).
     */
    private fun asciiFold(value: String): String {
        // NFD splits "à" into "a" plus a combining mark that \p{Mn} removes. Letters with no
        // decomposition, such as "ø", stay.
        val nfd = Normalizer.normalize(value, Normalizer.Form.NFD)
        val withoutMarks = DIACRITICS.replace(nfd, "")
        return FORBIDDEN_CHARS.replace(withoutMarks, "")
    }

    private const val BRAND_TOKEN = "COR"
    private const val WWW_PREFIX = "www."
    private const val CANONICAL_HOST_SUFFIX = "corriere.it"
    private const val SEGMENT_SEPARATOR = "/"
    private const val MIN_SEGMENTS_AFTER_SECTION = 2
    private const val NOTIZIE_FILLER_SEGMENT = "notizie"
    private const val EXTENSION_SEPARATOR = '.'
    private val NUMERIC_OR_DATE_SEGMENT = Regex("""^[0-9][0-9_-]*$|^[0-9]+_[a-z]+_[0-9]+$""")
    private val TRAILING_HASH = Regex("""-[0-9a-z]+-[0-9a-z]+-[0-9a-z]+-[0-9a-z]+-[0-9a-z]+$""")
    private val FORBIDDEN_CHARS = Regex("""[\n\r\t'"]""")
    private val DIACRITICS = Regex("\\p{Mn}+")
}
