/*
 * Constant ids for the home and all-sections entries.
 */
package it.rcs.corriere.feature.home.section

/**
 * Well-known section ids.
 */
object SectionId {
    const val HOME = "home"
    const val ALL_SECTIONS = "all_sections"
}
