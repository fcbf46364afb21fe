/*
 * Immutable value pairing a saved flag with the set of collection IDs.
 */
package it.rcs.corriere.shell.save

data class SaveStatus(
    val isSaved: Boolean,
    val savedCollectionIds: Set<String>,
)
