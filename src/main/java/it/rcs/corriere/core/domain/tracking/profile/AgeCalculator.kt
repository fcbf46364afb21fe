package it.rcs.corriere.core.domain.tracking.profile

import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.ResolverStyle

/**
 * Calcola l'età in anni compiuti a partire da una data di nascita.
 *
 * Formati accettati: `dd/MM/uuuu` e ISO-8601 (`uuuu-MM-dd`). Nessuna dipendenza Android: solo
 * `java.time`, così il calcolo resta testabile fuori dal device.
 */
internal object AgeCalculator {

    /**
     * STRICT with "uuuu" rejects impossible dates such as "31/02/2000" instead of adjusting them
     * to the last valid day. The parse then fails and the next format is tried.
     */
    private val DAY_MONTH_YEAR_FORMATTER: DateTimeFormatter =
        DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT)

    private val ISO_LOCAL_DATE: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    private val SUPPORTED_FORMATTERS: List<DateTimeFormatter> =
        listOf(DAY_MONTH_YEAR_FORMATTER, ISO_LOCAL_DATE)

    /**
     * Restituisce l'età in anni compiuti al [today] dato, oppure `null` se [birthDate] è assente,
     * non parsabile in alcun formato supportato, o nel futuro rispetto a [today] (data di nascita
     * non plausibile → niente età inventata).
     */
    fun completedYears(birthDate: String?, today: LocalDate): Int? {
        // Null, empty and whitespace-only input all end here as null, before any parsing.
        val raw = birthDate?.trim().orEmpty()
        if (raw.isEmpty()) return null

        val parsed = parseBirthDate(raw) ?: return null
        // A birth date equal to today is accepted and gives 0.
        if (parsed.isAfter(today)) return null

        // Period counts only whole years: born 2000-06-15, on 2024-06-14 this is 23, and on
        // 2024-06-15 it is 24.
        return Period.between(parsed, today).years
    }

    private fun parseBirthDate(value: String): LocalDate? {
        // The first formatter that parses wins. "/" and "-" never both match the same string, so
        // the order does not change results.
        for (formatter in SUPPORTED_FORMATTERS) {
            try {
                return LocalDate.parse(value, formatter)
            } catch (_: DateTimeParseException) {
                // prova il prossimo formato
            }
        }
        return null
    }
}
