package it.rcs.corriere.core.domain.feed.audio.model

/**
 * [AudioFeedEntry] helpers.
 *
 * [AudioFeedEntry.findChildShareUrl] resolves a leaf child's share URL
 * by id, searching across horizontal lists, vertical lists, and the nested episode lists
 * (flat and series). Returns `null` for entries that have no child list or when the id is
 * not found.
 *
 * [AudioFeedEntry.mergeVerticalListWith] concatenates the children of two
 * [AudioFeedEntry.ListVertical] (or vertical-episodes lists), deduping by `id` and keeping
 * the first-seen order. If the two entries are not the same vertical variant, `null`
 * is returned.
 */
fun AudioFeedEntry.findChildShareUrl(childId: String): String? = when (this) {
    is AudioFeedEntry.ListHorizontalBig -> children.firstOrNull { it.id == childId }?.shareUrl
    is AudioFeedEntry.ListHorizontalSmall -> children.firstOrNull { it.id == childId }?.shareUrl
    is AudioFeedEntry.ListVertical -> children.firstOrNull { it.id == childId }?.shareUrl
    is AudioFeedEntry.ListVerticalEpisodes -> episodes.firstOrNull { it.id == childId }?.shareUrl
    is AudioFeedEntry.SeriesEpisodes -> seasons
        .flatMap { it.episodes }
        .firstOrNull { it.id == childId }
        ?.shareUrl
    is AudioFeedEntry.Header,
    is AudioFeedEntry.HeaderSmall,
    is AudioFeedEntry.SeparatorDouble,
    is AudioFeedEntry.SeriesHeader,
    is AudioFeedEntry.PodcastHeader,
    is AudioFeedEntry.PodcastDescription,
    is AudioFeedEntry.Partners,
    is AudioFeedEntry.UnknownComponent -> null
}

/**
 * Mixing ListVertical with ListVerticalEpisodes, or passing any other variant, gives null. The
 * receiver's fields other than the merged list are kept.
 */
fun AudioFeedEntry.mergeVerticalListWith(other: AudioFeedEntry): AudioFeedEntry? = when {
    // The other entry's children are appended after the receiver's. On a duplicate id, distinctBy
    // keeps the receiver's item and drops the later one.
    this is AudioFeedEntry.ListVertical && other is AudioFeedEntry.ListVertical ->
        copy(children = (children + other.children).distinctBy { it.id })
    this is AudioFeedEntry.ListVerticalEpisodes && other is AudioFeedEntry.ListVerticalEpisodes ->
        copy(episodes = (episodes + other.episodes).distinctBy { it.id })
    else -> null
}
