package it.rcs.corriere.core.domain.article.constants

/**
 * Chiavi delle voci della barra azioni dell'articolo.
 */
object ArticleActionBarKey {
    /**
     * Values must stay unique, since each one identifies a single action-bar entry.
     */
    const val TEXT_SIZE = "action_text_size"
    const val SHARE = "action_share"
    const val SAVE = "action_save"
    const val COMMENTS = "action_comments"
    const val AI = "action_ai"
}
