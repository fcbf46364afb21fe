/*
 * Display data and triggered ArticleAction for a subscriber initiative; only title defaults, to
 * null.
 */
package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.FeedImage

public data class SubscriberInitiativeDomain(
    val id: String,
    val title: String? = null,
    val subtitle: String?,
    val image: FeedImage?,
    val ctaLabel: String?,
    val action: ArticleAction,
)
