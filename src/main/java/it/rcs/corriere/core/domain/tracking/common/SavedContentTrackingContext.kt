/*
 * Holds optional content metadata for saved-content tracking; each field defaults to null, so
 * callers set only what they know.
 */
package it.rcs.corriere.core.domain.tracking.common

/**
 * Optional content metadata for saved-content tracking.
 */
data class SavedContentTrackingContext(
    val title: String? = null,
    val contentType: String? = null,
    val webUrl: String? = null,
    val section: String? = null,
    val subsection: String? = null,
) {
    companion object {
        /**
         * Shared all-null instance, equal to any context built with no arguments.
         */
        val EMPTY = SavedContentTrackingContext()
    }
}
