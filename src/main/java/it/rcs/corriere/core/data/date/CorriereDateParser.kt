/*
 * Converts Corriere timestamps to a UTC LocalDateTime, returning null on failure instead of
 * throwing. parseIsoOrLegacy tries numeric text first and delegates it to parseNumeric, then tries
 * an ISO instant, then an ISO local datetime. parseNumeric reads 14-digit values as yyyyMMddHHmmss
 * and everything else as epoch millis.
 */
package it.rcs.corriere.core.data.date

import android.util.Log
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

private const val TAG = "CorriereDateParser"

private const val LEGACY_TIMESTAMP_LENGTH = 14

/**
 * Parser di timestamp Corriere supportati dal runtime:
 * - numerico (`Long`): epoch millis oppure legacy `yyyyMMddHHmmss`
 * - ISO-8601 (instant o datetime locale)
 */
object CorriereDateParser {

    fun parseNumeric(value: Long?): LocalDateTime? {
        // Zero and negative values are treated as absent.
        if (value == null || value <= 0L) return null

        val millisOrLegacy = value.toString()
        // A 14-digit value whose digits are not a valid yyyyMMddHHmmss datetime, such as one with
        // month 13, is not rejected and falls through to the epoch-millis path.
        if (millisOrLegacy.length == LEGACY_TIMESTAMP_LENGTH) {
            // Compatibilità con payload legacy quando già normalizzati come Long numerico.
            runCatching { LocalDateTime.parse(millisOrLegacy, legacyFormatter) }
                .getOrNull()
                ?.let { return it }
        }

        return runCatching {
            LocalDateTime.ofInstant(Instant.ofEpochMilli(value), ZoneOffset.UTC)
        }.getOrElse { cause ->
            Log.w(TAG, "Failed to parse numeric date value=$value", cause)
            null
        }
    }

    fun parseIsoOrLegacy(value: String?): LocalDateTime? {
        val raw = value?.trim().orEmpty()
        if (raw.isEmpty()) return null

        raw.toLongOrNull()?.let { numeric ->
            return parseNumeric(numeric)
        }

        // The return inside runCatching exits the function on success. A parse exception is
        // swallowed and the next format is tried.
        runCatching {
            return Instant.parse(raw).atZone(ZoneOffset.UTC).toLocalDateTime()
        }

        val parsed = runCatching { LocalDateTime.parse(raw) }.getOrNull()

        return parsed ?: run {
            Log.w(TAG, "Failed to parse date value=$raw")
            null
        }
    }

    private val legacyFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
}
