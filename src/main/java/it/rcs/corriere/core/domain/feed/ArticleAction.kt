package it.rcs.corriere.core.domain.feed

/**
 * Card-level screen action.
 *
 * @param type  Action type.
 * @param url   Destination URL for the action, or {@code null}.
 */
data class ArticleAction(
    val type: ActionType,
    val url: String? = null
)
