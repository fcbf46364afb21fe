package it.rcs.corriere.feature.audio.feed

/**
 * Fetches the [KnownSeries] for [seriesUrl]; body of the deferred series resolution.
 */
internal suspend fun AudioFeedViewModel.resolveSeries(seriesUrl: String): KnownSeries =
    fetchSeries(seriesUrl)
