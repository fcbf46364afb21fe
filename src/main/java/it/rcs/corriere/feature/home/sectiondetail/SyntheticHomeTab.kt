/*
 * Holds "__home", the same id the view model's synthetic home tab uses.
 */
package it.rcs.corriere.feature.home.sectiondetail

internal object SyntheticHomeTab {
    const val ID = "__home"
}
