/*
 * Immutable value for a feed header made of an optional title, link, logo and hot topics.
 */
package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.feed.HotTopicDomain

/**
 * Only title and logoUrl default to null; link, linkLabel and hotTopics must always be supplied,
 * even as null or empty.
 */
data class CompositeHeaderDomain(
    val title: String? = null,
    val link: String?,
    val linkLabel: String?,
    val hotTopics: List<HotTopicDomain>,
    val logoUrl: String? = null,
)
