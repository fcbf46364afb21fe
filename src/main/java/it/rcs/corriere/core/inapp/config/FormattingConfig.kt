package it.rcs.corriere.core.inapp.config

/**
 * Configuration for price formatting.
 *
 * @param decimalSeparator Separatore decimale (default: ",")
 * @param currencySymbol Simbolo valuta (default: "EUR")
 * @param dayLength Testo per durata giornaliera (default: "al giorno")
 * @param weekLength Testo per durata settimanale (default: "alla settimana")
 * @param monthLength Testo per durata mensile (default: "al mese")
 * @param yearLength Testo per durata annuale (default: "all'anno")
 */
data class FormattingConfig(
    val decimalSeparator: String = ",",
    val currencySymbol: String = "EUR",
    val dayLength: String = "al giorno",
    val weekLength: String = "alla settimana",
    val monthLength: String = "al mese",
    val yearLength: String = "all'anno"
)
