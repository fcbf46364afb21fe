/*
 * Immutable holder for the number, currency and period-length strings that InAppConfig exposes.
 */
package it.rcs.libraries.inapp.config

data class FormattingConfiguration(
    val decimalSeparator: String,
    val currencySymbol: String,
    val dayLength: String,
    val weekLength: String,
    val monthLength: String,
    val yearLength: String
)
