package it.rcs.corriere.core.domain.feed.audio.model

/**
 * Returns a copy of this entry with a different [id].
 */
fun AudioFeedEntry.withSuffixedId(newId: String): AudioFeedEntry = when (this) {
    is AudioFeedEntry.Header -> copy(id = newId)
    is AudioFeedEntry.HeaderSmall -> copy(id = newId)
    is AudioFeedEntry.SeparatorDouble -> copy(id = newId)
    is AudioFeedEntry.ListHorizontalBig -> copy(id = newId)
    is AudioFeedEntry.ListHorizontalSmall -> copy(id = newId)
    is AudioFeedEntry.ListVertical -> copy(id = newId)
    is AudioFeedEntry.ListVerticalEpisodes -> copy(id = newId)
    is AudioFeedEntry.SeriesEpisodes -> copy(id = newId)
    is AudioFeedEntry.SeriesHeader -> copy(id = newId)
    is AudioFeedEntry.PodcastHeader -> copy(id = newId)
    is AudioFeedEntry.PodcastDescription -> copy(id = newId)
    is AudioFeedEntry.Partners -> copy(id = newId)
    is AudioFeedEntry.UnknownComponent -> copy(id = newId)
}

/**
 * Returns a copy of this entry with its divider flag set to [value].
 */
fun AudioFeedEntry.withDivider(value: Boolean): AudioFeedEntry = when (this) {
    is AudioFeedEntry.Header -> copy(divider = value)
    is AudioFeedEntry.HeaderSmall -> copy(divider = value)
    is AudioFeedEntry.SeparatorDouble -> copy(divider = value)
    is AudioFeedEntry.ListHorizontalBig -> copy(divider = value)
    is AudioFeedEntry.ListHorizontalSmall -> copy(divider = value)
    is AudioFeedEntry.ListVertical -> copy(divider = value)
    is AudioFeedEntry.ListVerticalEpisodes -> copy(divider = value)
    is AudioFeedEntry.SeriesEpisodes -> copy(divider = value)
    is AudioFeedEntry.SeriesHeader -> copy(divider = value)
    is AudioFeedEntry.PodcastHeader -> copy(divider = value)
    is AudioFeedEntry.PodcastDescription -> copy(divider = value)
    is AudioFeedEntry.Partners -> copy(divider = value)
    is AudioFeedEntry.UnknownComponent -> copy(divider = value)
}
