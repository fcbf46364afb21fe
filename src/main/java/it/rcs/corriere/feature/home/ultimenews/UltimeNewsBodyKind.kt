/*
 * Lists the distinct states the Ultime News body can be in, from loading to list.
 */
package it.rcs.corriere.feature.home.ultimenews

internal enum class UltimeNewsBodyKind {
    InitialLoading,
    HardError,
    DegradedFeedUrlMissing,
    EmptyNoFollowedFirme,
    EmptyFirmeFollowedNoUpdates,
    EmptyFiltered,
    EmptyGlobal,
    List,
}
