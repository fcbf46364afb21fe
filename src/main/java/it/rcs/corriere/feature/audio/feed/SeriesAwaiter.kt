package it.rcs.corriere.feature.audio.feed

import kotlinx.coroutines.Deferred

/**
 * Awaits a pre-launched series-resolution [Deferred]. Returns the resolved [KnownSeries] or
 * rethrows if the resolver failed.
 */
internal suspend fun awaitSeries(
    seriesDeferred: Deferred<KnownSeries>
): KnownSeries = seriesDeferred.await()
