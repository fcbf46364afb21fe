/*
 * Feed entry with a required label and action; its image may be null.
 */
package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.FeedImage

data class OtherLocalItemDomain(
    val id: String,
    val label: String,
    val image: FeedImage?,
    val action: ArticleAction,
)
