package it.rcs.corriere.core.domain.feed

/**
 * Editorial `contentType` values rendered with the video card style.
 */
private object EditorialVideoContentTypes {
    /**
     * Kept equal to the literals in isEditorialVideoType, which cannot see this object.
     */
    const val VIDEO = "video"

    /**
     * Live stream editorial content, rendered with the same layout as [VIDEO].
     */
    const val LIVE = "live"
}
