package it.rcs.corriere.core.domain.tracking.common

/**
 * Thread-safe holder for the latest saved-content context recorded for an article.
 *
 * Only the latest context is stored. [consume] returns it when the article id matches and
 * always clears the stored state.
 */
class SavedContentContextHolder {
    private val lock = Any()

    private var latestArticleId: String? = null
    private var latestContext: SavedContentTrackingContext? = null

    fun record(articleId: String, context: SavedContentTrackingContext) {
        synchronized(lock) {
            latestArticleId = articleId
            latestContext = context
        }
    }

    fun consume(articleId: String): SavedContentTrackingContext? {
        synchronized(lock) {
            // A mismatched id still clears the stored state, so a context recorded for one article
            // can never be handed to a later lookup for another.
            val matchesLatestArticle = latestArticleId == articleId

            val resolvedContext = if (matchesLatestArticle) latestContext else null

            // Both fields are cleared together under the lock, so a consume never pairs one
            // record's id with another record's context.
            latestArticleId = null
            latestContext = null

            return resolvedContext
        }
    }
}
