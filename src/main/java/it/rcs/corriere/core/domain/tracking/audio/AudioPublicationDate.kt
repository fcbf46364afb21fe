package it.rcs.corriere.core.domain.tracking.audio

import java.time.DateTimeException
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import java.util.Locale

/**
 * Normalizes an audio publication date.
 *
 * Accepted inputs:
 * - an ISO date-time with a `Z` or offset designator, returned unchanged;
 * - a date or date-time matching one of [DESIGNATORLESS_FORMATS], returned unchanged;
 * - an Italian `14 aprile 2026` / `14 apr 2026` label, converted to ISO `YYYY-MM-DD`.
 *
 * A `null`, blank or otherwise unparseable input yields `null`.
 */
object AudioPublicationDate {

    /** Number of leading digits required for an absolute date. */
    private const val YEAR_DIGITS = 4

    private const val ZULU_DESIGNATOR = "Z"

    /** Output form of converted Italian labels: ISO local-date (`YYYY-MM-DD`). */
    private val OUTPUT_FORMAT: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    /** Strict designatorless date / date-time formats. */
    private val DESIGNATORLESS_FORMATS = listOf(
        "uuuu-MM-dd'T'HH:mm:ss.SSS",
        "uuuu-MM-dd'T'HH:mm:ss",
        "uuuu-MM-dd",
        "uuuuMMddHHmmss",
    ).map { pattern ->
        DateTimeFormatter.ofPattern(pattern).withResolverStyle(ResolverStyle.STRICT)
    }

    /** ISO date-time with an optional fraction and a `Z` or offset designator. */
    private val ISO_WITH_DESIGNATOR = Regex(
        """^(\d{4}-\d{2}-\d{2}T\d{2}:\d{2}:\d{2})(?:\.\d+)?(Z|[+-]\d{2}:?\d{2})$"""
    )

    /** Italian date label: `14 aprile 2026`, `14 apr 2026`. */
    private val ITALIAN_DATE_LABEL = Regex("""^(\d{1,2}) (\p{L}{3,})\.? (\d{4})$""")

    /** Runs of whitespace including NBSP, collapsed before label matching. */
    private val WHITESPACE_RUN = Regex("""[\s\p{Z}]+""")

    /**
     * An absolute date starts with four digits and parses either as an ISO date-time
     * with designator or with one of the strict designatorless formats.
     */
    private fun isAbsoluteDate(value: String): Boolean =
        value.length >= YEAR_DIGITS &&
            value.take(YEAR_DIGITS).all { it.isDigit() } &&
            (isIsoWithDesignator(value) || DESIGNATORLESS_FORMATS.any { parsesStrictly(value, it) })

    /** Validates the date-time part and the offset separately. */
    private fun isIsoWithDesignator(value: String): Boolean {
        val match = ISO_WITH_DESIGNATOR.matchEntire(value) ?: return false
        // The regex only checks shape. "2026-02-30T10:00:00Z" matches it but fails the strict
        // ISO_LOCAL_DATE_TIME parse.
        return parsesStrictly(match.groupValues[1], DateTimeFormatter.ISO_LOCAL_DATE_TIME) &&
            isValidOffset(match.groupValues[2])
    }

    private fun isValidOffset(designator: String): Boolean {
        if (designator == ZULU_DESIGNATOR) return true
        return try {
            // Accepts "+02", "+0200" and "+02:00" forms. It rejects out-of-range offsets such as
            // "+19:00".
            ZoneOffset.of(designator)
            true
        } catch (e: DateTimeException) {
            false
        }
    }

    private fun parsesStrictly(value: String, formatter: DateTimeFormatter): Boolean =
        try {
            formatter.parse(value)
            true
        } catch (e: DateTimeException) {
            false
        }

    /** Normalizes [raw] to an accepted date string, or `null` if not parseable. */
    fun normalize(raw: String?): String? {
        // Unicode space characters such as a trailing NBSP are trimmed too.
        val trimmed = raw?.trim { it.isWhitespace() || Character.isSpaceChar(it) }.orEmpty()
        if (trimmed.isEmpty()) return null
        // Absolute dates are returned exactly as given and are not reformatted, e.g.
        // "20260414103000" stays as it is. Only Italian labels are converted.
        if (isAbsoluteDate(trimmed)) return trimmed
        return parseItalianDateLabel(trimmed)?.format(OUTPUT_FORMAT)
    }

    private fun parseItalianDateLabel(value: String): LocalDate? {
        // Whitespace runs, NBSP included, are collapsed to one space first, because the label
        // regex allows exactly one space between parts.
        val match = ITALIAN_DATE_LABEL.matchEntire(value.replace(WHITESPACE_RUN, " ")) ?: return null
        val (day, monthToken, year) = match.destructured
        // The token is lowercased with the ROOT locale, so "Aprile" matches. The regex already
        // drops a trailing dot as in "apr.". An unknown token such as "april" yields null.
        val month = ITALIAN_MONTHS[monthToken.lowercase(Locale.ROOT)] ?: return null
        return try {
            // An impossible day such as "31 aprile 2026" throws and yields null. "14 apr 2026"
            // becomes "2026-04-14".
            LocalDate.of(year.toInt(), month, day.toInt())
        } catch (e: DateTimeException) {
            null
        }
    }

    /**
     * Keys must stay lowercase to match the lowercased lookup. The label regex only passes tokens
     * of three or more letters.
     */
    private val ITALIAN_MONTHS = mapOf(
        "gennaio" to 1, "gen" to 1,
        "febbraio" to 2, "feb" to 2,
        "marzo" to 3, "mar" to 3,
        "aprile" to 4, "apr" to 4,
        "maggio" to 5, "mag" to 5,
        "giugno" to 6, "giu" to 6,
        "luglio" to 7, "lug" to 7,
        "agosto" to 8, "ago" to 8,
        "settembre" to 9, "set" to 9, "sett" to 9,
        "ottobre" to 10, "ott" to 10,
        "novembre" to 11, "nov" to 11,
        "dicembre" to 12, "dic" to 12,
    )
}
