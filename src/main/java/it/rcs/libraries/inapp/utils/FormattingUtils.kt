/*
 * Turns a raw price string and a period length in days into display text, reading the decimal
 * separator, currency symbol and period labels from the InApp client's configuration on every
 * call.
 */
package it.rcs.libraries.inapp.utils

import it.rcs.libraries.inapp.InApp

class FormattingUtils {
    companion object {
        fun formatPrice(price: String): String {
            // Formatting the price and replacing the decimal separator with the configured one
            val formatPattern =
                if (price.toDouble() == Math.floor(price.toDouble()))
                    "%.0f"
                else
                    "%.2f"
            // A whole number drops its decimals: with separator "," and symbol "EUR", "9.9" gives
            // "9,90 EUR" and "10.0" gives "10 EUR".
            return String.format(java.util.Locale.US, formatPattern, price.toDouble())
                .replace(".", InApp.client().inAppConfig.decimalSeparator) + " " +
                    InApp.client().inAppConfig.currencySymbol
        }

        fun formatLength(length: Int): String {
            // 7 and 8 both map to the week label; any other count, such as 0 or 14, yields an
            // empty string.
            return when (length) {
                1              -> { InApp.client().inAppConfig.dayLength }
                7,8            -> { InApp.client().inAppConfig.weekLength }
                30,31,32       -> { InApp.client().inAppConfig.monthLength }
                365,366        -> { InApp.client().inAppConfig.yearLength }
                else           -> ""
            }
        }
    }
}
