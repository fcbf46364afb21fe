package it.rcs.corriere.core.domain.feed.model

/**
 * Feed page.
 *
 * @property entries flat list in card order. Composite entries carry
 *   their own children list.
 * @property metadata page-level info, if any.
 * @property adConfig ad configuration, if any.
 * @property menu section menu, empty by default.
 * @property pagination pagination cursor, or `null` if there is none.
 */
data class FeedPage(
    val entries: List<FeedEntry>,
    val metadata: FeedMetadata?,
    val adConfig: FeedAdConfig?,
    val menu: List<FeedMenuItem> = emptyList(),
    val pagination: FeedPagination? = null
)
