package it.rcs.corriere.core.domain.article.constants

/**
 * Chiave del tipo prodotto articolo.
 */
object ArticleProductTypeKey {
    /**
     * Video is the only product type given a key here.
     */
    const val VIDEO = "video"
}
