package it.rcs.corriere.core.domain.tracking.content

/**
 * Canonical `cor.content_type` values.
 *
 * Wire article kinds are mapped with [fromWire] / [forArticleLeaf].
 */
object ContentTypeTaxonomy {

    /** Attribute key. */
    const val KEY = "cor.content_type"

    /**
     * GALLERY, CARD, VIDEO, PODCAST, INFOGRAFICA, AUDIOARTICOLO and EBOOK also serve as wire keys
     * in the map. Renaming one changes both the output and the accepted input.
     */
    const val ARTICOLO = "articolo"
    const val VIDEO = "video"
    const val GALLERY = "gallery"
    const val PODCAST = "podcast"
    const val INFOGRAFICA = "infografica"
    const val AUDIOARTICOLO = "audioarticolo"
    const val CARD = "card"
    const val EBOOK = "ebook"

    /**
     * Wire type → taxonomy.
     *
     * - standard, article, live, mam, opinioni, serie → articolo
     * - newsletter, webview, tappo, dataroom → articolo
     * - gallery → gallery
     * - cards/card → card
     * - video → video
     * - podcast → podcast
     * - infografica → infografica
     * - audioarticolo → audioarticolo
     * - ebook → ebook
     */
    private val WIRE_TO_TAXONOMY: Map<String, String> = mapOf(
        // Text/article-like kinds → articolo
        WireContentType.STANDARD to ARTICOLO,
        WireContentType.ARTICLE to ARTICOLO,
        WireContentType.LIVE to ARTICOLO,
        WireContentType.MAM to ARTICOLO,
        WireContentType.OPINIONI to ARTICOLO,
        WireContentType.SERIE to ARTICOLO,

        // Special rubric kinds — tracked as articles
        WireContentType.NEWSLETTER to ARTICOLO,
        WireContentType.WEBVIEW to ARTICOLO,
        WireContentType.TAPPO to ARTICOLO,
        WireContentType.DATAROOM to ARTICOLO,

        // Richer kinds that map to their own taxonomy values
        GALLERY to GALLERY,
        CARD to CARD,
        WireContentType.CARDS to CARD,

        // New kinds
        VIDEO to VIDEO,
        PODCAST to PODCAST,
        INFOGRAFICA to INFOGRAFICA,
        AUDIOARTICOLO to AUDIOARTICOLO,
        EBOOK to EBOOK,

    )

    /**
     * Maps a raw wire type to canonical `cor.content_type`. Returns null for a missing or
     * blank type and [ARTICOLO] for unknown kinds.
     */
    fun fromWire(rawType: String?): String? {
        // Normalizes case and whitespace, so " Gallery " becomes "gallery". Blank or null input
        // returns null rather than a default. Map keys must stay lowercase to be found.
        val normalized = rawType?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: return null
        // An unknown but non-blank kind falls back to ARTICOLO, so a new wire type is reported as
        // an article until it is added to the map.
        return WIRE_TO_TAXONOMY[normalized] ?: ARTICOLO
    }

    /**
     * Resolves the article-like leaf slot to canonical `cor.content_type`, defaulting to
     * [ARTICOLO] when the wire type is missing or unknown.
     */
    fun forArticleLeaf(rawType: String?): String =
        fromWire(rawType) ?: ARTICOLO
}
