package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.feed.ActionType

/**
 * Action descriptor attached to feed cards. [kind] is the type of
 * action; [url] is optional.
 */
data class FeedItemAction(
    val kind: ActionType,
    val url: String? = null
)
