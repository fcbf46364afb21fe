@file:JvmName("ContinueReadingDeletionCoordinatorKt")

package it.rcs.corriere.feature.savedcollections.continuereading

/**
 * Width of the undo window before a staged deletion is committed to storage.
 */
const val DELETION_UNDO_WINDOW_MS: Long = 4_000L
