package it.rcs.corriere.core.data.userlocal.util

/** Placeholder tokens used inside structure definition strings. */
object StructurePlaceholder {
    /** Placeholder for the user's local id. */
    const val USER_LOCAL_ID = "{\$USER_LOCAL_ID}"
}
