/*
 * Holds current and last page numbers, each zero when missing.
 */
package it.rcs.corriere.verticalvideo

internal data class CorrierePagination(
    val currentPage: Int = 0,
    val lastPage: Int = 0,
)
