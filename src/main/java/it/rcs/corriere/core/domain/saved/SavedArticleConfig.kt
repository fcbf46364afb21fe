package it.rcs.corriere.core.domain.saved

/**
 * Configurazione di runtime necessaria per il modulo saved/bookmark.
 */
data class SavedArticleConfig(
    val userManagerBaseUrl: String,
    val applicationId: String
)
