/*
 * Shared constants: date formats for source timestamps, match-state codes for football and
 * basketball, section ids, a flag-key suffix and regex fragments for date parts.
 */
package it.rcs.corriere.utils

object AppCodes {
    const val SOURCE_DATE_FORMAT_MI_EQUIPO_PROX = "dd/MM/yyyy HH:mm"
    const val SOURCE_DATE_FORMAT_MARCADORES = "yyyy/MM/dd HH:mm"
    const val TYPE_ENCUENTRO_SIN_COMENZAR = "0"
    const val TYPE_ENCUENTRO_PRIMERA_PARTE_FUTBOL = "1"
    const val TYPE_ENCUENTRO_PRIMERA_PARTE_BALONCESTO = "1"
    const val TYPE_ENCUENTRO_SEGUNDA_PARTE_FUTBOL = "4"
    const val TYPE_ENCUENTRO_SEGUNDA_PARTE_BALONCESTO = "3"
    const val TYPE_ENCUENTRO_PRIMERA_PRORROGA_FUTBOL = "6"
    const val TYPE_ENCUENTRO_PRIMERA_PRORROGA_BALONCESTO = "10"
    const val TYPE_ENCUENTRO_SEGUNDA_PRORROGA_FUTBOL = "7"
    const val TYPE_ENCUENTRO_SEGUNDA_PRORROGA_BALONCESTO = "11"
    const val TYPE_ENCUENTRO_PENALTIES_FUTBOL = "8"
    const val NUM_TIEMPOS_BALONCESTO = 4
    const val NUM_TIEMPOS_FUTBOL = 2
    const val ID_SECTION_FUTBOL = "futbol"
    const val ID_SECTION_BALONCESTO = "baloncesto"
    const val ID_SECTION_LOC = "loc"
    const val INSTDYNLINKS = "instdynlinks"
    /**
     * This is the same string as TYPE_ENCUENTRO_SEGUNDA_PARTE_FUTBOL, and "1" is shared by both
     * sports as well, so a code can only be read correctly together with its sport.
     */
    const val TYPE_ENCUENTRO_TERCERA_PARTE_BALONCESTO = "4"
    const val TYPE_ENCUENTRO_CUARTA_PARTE_BALONCESTO = "5"
    const val TYPE_ENCUENTRO_TERCERA_PRORROGA_BALONCESTO = "12"
    const val TYPE_ENCUENTRO_CUARTA_PRORROGA_BALONCESTO = "13"
    const val ENTENDIDO_FLAG_KEY: String = "_entendido_key"
    /**
     * The fragments can be joined into a full pattern. PATTERN_MONTH accepts 01 to 12 and
     * PATTERN_DAY accepts 01 to 31 without checking the month, so day 31 with month 02 still
     * matches.
     */
    const val PATTERN_YEAR = "[0-9]{4}"
    const val PATTERN_MONTH = "(0[1-9]|1[012])"
    const val PATTERN_DAY = "(0[1-9]|1[0-9]|2[0-9]|3[01])"
    const val PATTERN_HOUR = "(0[0-9]|1[0-9]|2[0-3])"
    const val PATTERN_MINUTE = "([0-5][0-9])"
    const val ID_SECTION_YO_DONNA = "yodona"
}
