/*
 * Turns raw plan data into display text. A numeric price string gets the configured decimal
 * separator and currency symbol, and a length in days maps to a configured day, week, month or
 * year label.
 */
package it.rcs.corriere.core.inapp.util

import it.rcs.corriere.core.inapp.config.FormattingConfig
import java.util.Locale
import kotlin.math.floor

internal object FormattingUtils {
    private const val DAY_LENGTH = 1
    private const val WEEK_LENGTH_7 = 7
    private const val WEEK_LENGTH_8 = 8
    private const val MONTH_LENGTH_30 = 30
    private const val MONTH_LENGTH_31 = 31
    private const val MONTH_LENGTH_32 = 32
    private const val YEAR_LENGTH_365 = 365
    private const val YEAR_LENGTH_366 = 366

    fun formatPrice(price: String, config: FormattingConfig): String {
        val priceValue = price.toDoubleOrNull() ?: return price
        // Whole values drop decimals: "9.0" gives "9", while "9.5" gives "9.50", which becomes
        // "9,50" when the separator is a comma.
        val pattern = if (priceValue == floor(priceValue)) "%.0f" else "%.2f"
        val formattedPrice = String.format(Locale.US, pattern, priceValue).replace(".", config.decimalSeparator)
        return "$formattedPrice ${config.currencySymbol}"
    }

    /**
     * Unlisted lengths, such as 14 or 90, give an empty string.
     */
    fun formatLength(length: Int, config: FormattingConfig): String = when (length) {
        DAY_LENGTH -> config.dayLength
        WEEK_LENGTH_7, WEEK_LENGTH_8 -> config.weekLength
        MONTH_LENGTH_30, MONTH_LENGTH_31, MONTH_LENGTH_32 -> config.monthLength
        YEAR_LENGTH_365, YEAR_LENGTH_366 -> config.yearLength
        else -> ""
    }
}
