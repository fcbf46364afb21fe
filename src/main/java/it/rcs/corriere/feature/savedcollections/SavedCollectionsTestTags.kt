/*
 * Holds the test tag string for the saved-collections empty block.
 */
package it.rcs.corriere.feature.savedcollections

internal object SavedCollectionsTestTags {
    const val EMPTY_BLOCK = "saved_collections_empty_block"
}
