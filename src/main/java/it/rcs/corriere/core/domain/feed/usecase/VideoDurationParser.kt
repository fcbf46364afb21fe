/*
 * Converts "mm:ss" or "hh:mm:ss" labels into total seconds. It returns null for empty text,
 * non-numeric parts, any other number of parts, or minutes and seconds outside 0 to 59.
 */
package it.rcs.corriere.core.domain.feed.usecase

object VideoDurationParser {

    fun toSeconds(label: String?): Long? {
        val normalized = label?.trim().orEmpty()
        if (normalized.isEmpty()) return null

        val parts = normalized.split(SEPARATOR)
            .map { it.toLongOrNull() ?: return null }

        return when (parts.size) {
            PARTS_MM_SS -> secondsFromMinutesSeconds(parts[0], parts[1])
            PARTS_HH_MM_SS -> secondsFromHoursMinutesSeconds(parts[0], parts[1], parts[2])
            else -> null
        }
    }

    private fun secondsFromMinutesSeconds(minutes: Long, seconds: Long): Long? {
        if (!minutes.isValidUnit() || !seconds.isValidUnit()) return null
        // For example, "02:30" gives 2 * 60 + 30 = 150.
        return minutes * SECONDS_PER_MINUTE + seconds
    }

    private fun secondsFromHoursMinutesSeconds(
        hours: Long,
        minutes: Long,
        seconds: Long
    ): Long? {
        // Hours have no upper bound but must not be negative; for example, "1:02:03" gives 3600 +
        // 120 + 3 = 3723.
        if (hours < 0 || !minutes.isValidUnit() || !seconds.isValidUnit()) return null
        return hours * (SECONDS_PER_MINUTE * MINUTES_PER_HOUR) + minutes * SECONDS_PER_MINUTE + seconds
    }

    private fun Long.isValidUnit(): Boolean = this in 0..MAX_UNIT_VALUE

    private const val SEPARATOR = ":"
    private const val PARTS_MM_SS = 2
    private const val PARTS_HH_MM_SS = 3
    private const val SECONDS_PER_MINUTE = 60L
    private const val MINUTES_PER_HOUR = 60L
    private const val MAX_UNIT_VALUE = MINUTES_PER_HOUR - 1
}
