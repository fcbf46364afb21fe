package it.rcs.corriere.feature.articledetail.gallery

/**
 * Chiavi stabili per le righe di testata e footer della gallery
 * (label sopra la griglia e spacer).
 */
internal object GalleryItemKey {
    /**
     * Each key must differ from every other key in the same lazy list.
     */
    const val HEADER_LABEL = "gallery_header_label"
    const val HEADER_BOTTOM_SPACER = "gallery_header_bottom_spacer"
    const val FOOTER_SPACER = "gallery_footer_spacer"
}
