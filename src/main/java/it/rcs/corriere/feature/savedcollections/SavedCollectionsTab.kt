/*
 * Lists the three tabs of the saved-collections screen; ALL is the state's default.
 */
package it.rcs.corriere.feature.savedcollections

enum class SavedCollectionsTab {
    CONTINUE_READING,
    ALL,
    MY_COLLECTIONS,
}
