package it.rcs.corriere.core.domain.article.constants

/**
 * Chiavi dei template di pagina articolo.
 */
object ArticleTemplateKey {
    /**
     * Values must stay distinct, since each names one article page template.
     */
    const val DATAROOM = "dataroom"
    const val GALLERY = "gallery"
    const val INFOGRAFICA = "infografica"
    const val CARDS = "cards"
    const val MAM = "mam"
}
