/*
 * Holds three preference key strings and a limit, MAX_COUNT, of 5.
 */
package it.rcs.corriere.utils

object RattingConstant {
    const val SHOW_COUNT    = "ratting_count"
    const val DATE_INIT     = "ratting_init"
    const val LAST_SHOW     = "ratting_last_show"
    const val MAX_COUNT     = 5
}
