package it.rcs.corriere.feature.articledetail.poll

import java.util.Locale

/**
 * Pure formatting for poll numbers. Percentages use [Locale.ITALY] (comma decimal
 * separator); totals use a grouped integer format so large counts read as
 * `1.234`. Percentages are derived from integer basis points clamped to 0..10000
 * and rounded to two decimal places.
 */
object PollPercentFormatter {

    private const val BASIS_POINTS_PER_PERCENT = 100.0
    private const val PERCENT_PATTERN = "%.2f%%"
    /**
     * With Locale.ITALY the grouping separator is a dot, so 1234 prints as 1.234.
     */
    private const val GROUPED_INTEGER_PATTERN = "%,d"

    /** `62,40%` for a value of 6240 basis points. */
    fun percent(basisPoints: Int): String {
        // Out-of-range input is clamped, so -5 shows 0,00% and 12000 shows 100,00%.
        val clamped = basisPoints.coerceIn(0, 10_000)
        // Dividing by 100.0 keeps two decimals: 6240 becomes 62.4, printed as 62,40%.
        return String.format(Locale.ITALY, PERCENT_PATTERN, clamped / BASIS_POINTS_PER_PERCENT)
    }

    /** `1.234` for a total of 1234 voters (grouped). */
    fun voters(count: Int): String = String.format(Locale.ITALY, GROUPED_INTEGER_PATTERN, count.coerceAtLeast(0))

    /** Proportional fill fraction in 0..1 from basis points. */
    fun barFraction(basisPoints: Int): Float = basisPoints.coerceIn(0, 10_000) / 10_000f
}
