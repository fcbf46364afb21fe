package it.rcs.corriere.feature.articledetail.body

/**
 * Chiavi degli item della fascia header nella lista del corpo articolo.
 */
internal object HeaderItemKey {
    // Spacer di margine.
    const val TOP_SPACER = "header_top_spacer"
    /**
     * Unlike its name, this value is "header_spacer". These strings serve as item keys, so
     * renaming a value changes that item's identity in the list.
     */
    const val BOTTOM_SPACER = "header_spacer"

    // Header autore + data.
    const val AUTHOR_ROW = "author_row"
    /**
     * Each *_SPACER key names a separate item. It must stay distinct from the key of the item it
     * follows and from every other key here.
     */
    const val AUTHOR_ROW_SPACER = "author_row_spacer"
    const val DATE_AUDIO = "date_audio"
    const val DATE_AUDIO_SPACER = "date_audio_spacer"

    // Sommario, hero infografica e badge live.
    const val SUMMARY = "summary"
    const val SUMMARY_SPACER = "summary_spacer"
    const val INFOGRAFICA_HERO = "infografica_hero"
    const val INFOGRAFICA_HERO_SPACER = "infografica_hero_spacer"
    /**
     * LIVE_BADGE has no matching spacer key.
     */
    const val LIVE_BADGE = "live_badge"

    // Header Opinioni.
    const val OPINION_HEADER = "opinion_header"
    const val OPINION_HEADER_SPACER = "opinion_header_spacer"

    // Titolo articolo.
    const val TITLE = "title"

    // Footer con data.
    const val FOOTER_DATE = "footer_date"
    const val FOOTER_DATE_SPACER = "footer_date_spacer"

    // Zoom foto.
    const val FOTO_ZOOM = "foto_zoom"
    const val FOTO_ZOOM_SPACER = "foto_zoom_spacer"

    // Ultimo articolo della colonna.
    const val COLUMN_LATEST = "column_latest"
    const val COLUMN_LATEST_SPACER = "column_latest_spacer"

    // Firma Q&A.
    const val QA_SIGNATURE = "qa_signature"
    const val QA_SIGNATURE_SPACER = "qa_signature_spacer"

    // Header e correlati Dataroom.
    const val DATAROOM_HEADER = "dataroom_header"
    const val DATAROOM_HEADER_SPACER = "dataroom_header_spacer"
    const val DATAROOM_RELATED = "dataroom_related"
    const val DATAROOM_RELATED_SPACER = "dataroom_related_spacer"

    // Spacer del footer.
    const val FOOTER_SPACER = "footer_spacer"
}
