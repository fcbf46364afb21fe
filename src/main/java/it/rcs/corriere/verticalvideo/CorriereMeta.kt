/*
 * Holds the playlist response's optional pagination block, null when absent.
 */
package it.rcs.corriere.verticalvideo

internal data class CorriereMeta(
    val pagination: CorrierePagination? = null,
)
