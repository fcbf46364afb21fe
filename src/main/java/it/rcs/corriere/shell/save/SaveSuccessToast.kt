/*
 * Immutable value pairing a collection's ID with its name for a toast.
 */
package it.rcs.corriere.shell.save

data class SaveSuccessToast(
    val collectionId: String,
    val collectionName: String,
)
