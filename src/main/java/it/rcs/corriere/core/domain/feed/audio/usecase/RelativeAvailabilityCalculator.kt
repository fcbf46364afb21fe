package it.rcs.corriere.core.domain.feed.audio.usecase

import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Computes the elapsed time between an item's `availableFromDate` and now, bucketed into the
 * largest fitting time unit.
 *
 * Timestamps are read as Italian wall-clock time: legacy `yyyyMMddHHmmss` values, ISO local
 * date-times and ISO offset date-times (whose offset is dropped) are all placed in the Italian zone.
 */
internal object RelativeAvailabilityCalculator {

    private val ITALY: ZoneId = ZoneId.of("Europe/Rome")
    private val LEGACY_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")

    fun relativeUnitOf(
        availableFromDate: String,
        now: Instant = Instant.now(),
    ): RelativeAvailability? {
        val published = parseTimestamp(availableFromDate.trim()) ?: return null
        // A timestamp in the future clamps to zero and yields Seconds(0) instead of a negative
        // amount.
        val deltaSeconds = Duration.between(published, now).seconds.coerceAtLeast(0L)
        return bucket(deltaSeconds)
    }

    private fun parseTimestamp(raw: String): Instant? {
        if (raw.isEmpty()) return null
        // Purely numeric values are epoch millis, except the feed's legacy `yyyyMMddHHmmss`
        // wall-clock codes (which are themselves all digits), which need local-time parsing.
        raw.toLongOrNull()?.let { return parseNumeric(it) }
        // Values containing whitespace are rejected.
        if (raw.any { it.isWhitespace() }) return null
        // Try an offset date-time first, then a local one.
        return runCatching { OffsetDateTime.parse(raw).toLocalDateTime() }
            .getOrNull()
            ?.let { parseLocal(it) }
            ?: runCatching { LocalDateTime.parse(raw) }.getOrNull()?.let { parseLocal(it) }
    }

    private fun parseNumeric(value: Long): Instant? {
        // Zero and negative numbers are rejected, not read as epoch millis.
        if (value <= 0L) return null
        val digits = value.toString()
        // A 14-digit value that is not a valid legacy wall-clock code, such as one with month 13,
        // falls through to epoch millis.
        if (digits.length == LEGACY_TIMESTAMP_LENGTH) {
            runCatching { LocalDateTime.parse(digits, LEGACY_FORMATTER) }
                .getOrNull()
                ?.let { parseLocal(it) }
                ?.let { return it }
        }
        return runCatching { Instant.ofEpochMilli(value) }.getOrNull()
    }

    /**
     * In a daylight-saving gap the time moves forward; in an overlap the earlier offset is used.
     */
    private fun parseLocal(local: LocalDateTime): Instant? =
        runCatching { local.atZone(ITALY).toInstant() }.getOrNull()

    /**
     * Months are fixed 30-day and years 365-day spans, e.g. 90000 s gives Days(1) and 360 days
     * gives Months(12).
     */
    private fun bucket(deltaSeconds: Long): RelativeAvailability = when {
        deltaSeconds < SECONDS_PER_MINUTE -> RelativeAvailability.Seconds(deltaSeconds.toInt())
        deltaSeconds < SECONDS_PER_HOUR -> RelativeAvailability.Minutes((deltaSeconds / SECONDS_PER_MINUTE).toInt())
        deltaSeconds < SECONDS_PER_DAY -> RelativeAvailability.Hours((deltaSeconds / SECONDS_PER_HOUR).toInt())
        deltaSeconds < SECONDS_PER_WEEK -> RelativeAvailability.Days((deltaSeconds / SECONDS_PER_DAY).toInt())
        deltaSeconds < SECONDS_PER_MONTH -> RelativeAvailability.Weeks((deltaSeconds / SECONDS_PER_WEEK).toInt())
        deltaSeconds < SECONDS_PER_YEAR -> RelativeAvailability.Months((deltaSeconds / SECONDS_PER_MONTH).toInt())
        else -> RelativeAvailability.Years((deltaSeconds / SECONDS_PER_YEAR).toInt())
    }

    private const val LEGACY_TIMESTAMP_LENGTH = 14
    private const val SECONDS_PER_MINUTE = 60L
    private const val SECONDS_PER_HOUR = 3_600L
    private const val SECONDS_PER_DAY = 86_400L
    private const val SECONDS_PER_WEEK = 7 * SECONDS_PER_DAY
    private const val SECONDS_PER_MONTH = 30 * SECONDS_PER_DAY
    private const val SECONDS_PER_YEAR = 365 * SECONDS_PER_DAY
}
