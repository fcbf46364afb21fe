package it.rcs.corriere.core.data.userlocal.util

/** Placeholder for the Runa id. */
object RunaIdPlaceholder {
    const val RUNA_ID = "{{runaId}}"
}
