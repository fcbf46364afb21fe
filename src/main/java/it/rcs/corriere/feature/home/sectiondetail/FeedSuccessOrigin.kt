/*
 * Three values that label how a successful feed load was started.
 */
package it.rcs.corriere.feature.home.sectiondetail

internal enum class FeedSuccessOrigin {
    INITIAL,
    USER_REFRESH,
    SILENT,
}
