package it.rcs.corriere.feature.audio.feed

import android.util.Log
import it.rcs.corriere.core.domain.audio.queue.AudioQueueSource
import it.rcs.corriere.core.domain.feed.audio.exception.AudioFeedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

private const val TAG = "AudioFeedVM"

private const val SOURCE_SERIES_SLUG = "series_slug"

private const val SOURCE_CONTAINER = "container"

private fun AudioQueueSource.rowSourceName(): String =
    when (this) {
        is AudioQueueSource.Series -> SOURCE_SERIES_SLUG
        is AudioQueueSource.SeeAll -> "section_see_all"
    }

/** Restituisce l'eccezione come [AudioFeedException] se lo è, altrimenti null. */
private fun Throwable.toAudioFeedExceptionOrNull(): AudioFeedException? = this as? AudioFeedException

/**
 * For an empty list returns just [item]; otherwise same size, e.g. [a, b, c] with d gives [a, b,
 * d].
 */
private fun <E> List<E>.replaceLast(item: E): List<E> {
    if (isEmpty()) return listOf(item)
    return mapIndexed { index, entry ->
        if (index == lastIndex) item else entry
    }
}

private const val SOURCE_CATEGORY = "category"
private const val SOURCE_SECTION_SEE_ALL = "section_see_all"
private const val SOURCE_NONE = "no_series_slug"

/**
 * Budget della risoluzione serie: oltre questa soglia la vista della pagina
 * viene completata senza serie, che resta comunque attesa in background.
 */
private const val SERIES_RESOLUTION_BUDGET_MS = 3_000L

/**
 * Risoluzione della serie di un livello: attende la serie entro il budget,
 * completa comunque la vista della pagina e, se la serie non è ancora
 * arrivata, continua ad attenderla.
 */
private suspend fun AudioFeedViewModel.runSeriesResolution(
    scope: CoroutineScope,
    seriesUrl: String,
    depth: Int,
    level: AudioFeedLevel,
) {
    // Started in the outer scope so the timeout below cancels only the wait, not the resolution
    // itself.
    val seriesDeferred =
        scope.async {
            resolveSeriesFromUrl(seriesUrl)
        }
    var series: KnownSeries? =
        withTimeoutOrNull(SERIES_RESOLUTION_BUDGET_MS) {
            seriesDeferred.await()
        }
    // A null result with the job already finished means it resolved to no series, not that the
    // budget expired.
    if (series == null && seriesDeferred.isActive) {
        Log.i(TAG, "Series resolution budget expired for $seriesUrl")
    }
    series?.let { storeResolvedSeries(depth, level.url, it) }
    // Runs exactly once, on time or after the budget, with a null title when the series is still
    // pending.
    completeSeriesPageView(
        depth,
        level.url,
        series?.title,
    )
    // The series is still stored if it arrives late, but the page view has already been sent
    // without it.
    if (series == null) {
        series = seriesDeferred.await()
        series?.let { storeResolvedSeries(depth, level.url, it) }
    }
    if (series == null) onSeriesResolutionWithoutSeries(depth, level.url)
}
