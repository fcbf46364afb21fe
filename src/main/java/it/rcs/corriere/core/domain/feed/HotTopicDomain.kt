package it.rcs.corriere.core.domain.feed

/**
 * Two topics are equal only when both label and action match.
 */
data class HotTopicDomain(
    val label: String,
    /**
     * Azione del topic; di default apre il feed via [ActionType.NATIVE_FEED].
     */
    val action: ArticleAction = ArticleAction(ActionType.NATIVE_FEED),
)
