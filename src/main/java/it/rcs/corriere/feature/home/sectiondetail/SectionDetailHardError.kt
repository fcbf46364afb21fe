/*
 * Closed set of error kinds held in SectionDetailState.hardError when loading fails.
 */
package it.rcs.corriere.feature.home.sectiondetail

sealed interface SectionDetailHardError {
    data object NetworkUnavailable : SectionDetailHardError
    data object Generic : SectionDetailHardError
}
