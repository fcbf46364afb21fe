package it.rcs.corriere.feature.home.allsections

/**
 * String keys for the all-sections blocks, visible only inside this file.
 */
private object BlockKey {
    const val FEATURE_CARDS = "feature_cards"
    const val DIVIDER_LOCAL = "divider_local"
    const val LOCAL_EDITIONS = "local_editions"
    const val SECTIONS = "sections"
}
