package it.rcs.corriere.shell.player

import android.util.Log

import it.rcs.corriere.core.domain.audio.queue.ResolvePodcastSeriesQueueUseCase
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Arricchisce la coda di partenza di una riproduzione podcast con la coda completa della serie,
 * con **tetto di attesa** ([downloadTimeout]).
 *
 * Comportamento:
 * - download entro il tetto + episodio di partenza presente → coda completa con start corretto;
 * - download oltre il tetto → coda di partenza (l'audio parte comunque);
 * - download fallito o episodio di partenza assente nella serie → coda di partenza.
 */
class PodcastSeriesQueueResolver(
    private val resolveSeriesQueue: ResolvePodcastSeriesQueueUseCase,
    private val queueFactory: ShellAudioQueueFactory,
    private val downloadTimeout: Duration = SERIES_DOWNLOAD_TIMEOUT,
) {
    /**
     * Every null outcome falls back to startEpisodeQueue, so the caller always gets something
     * playable.
     */
    suspend fun resolve(
        request: PlayAudioRequest.FromPodcastSeries,
        startEpisodeQueue: ShellAudioQueue,
    ): ShellAudioQueue {
        // A monotonic mark is unaffected by wall-clock changes, and taking it before the timeout
        // means elapsedMs covers the whole wait in every outcome.
        val start = TimeSource.Monotonic.markNow()
        // wrapper nullable: un `null` da `withTimeoutOrNull` significa TETTO SCADUTO e deve
        // risultare ≠ da un `null` interno a `resolveSeriesQueue` (download fallito): senza
        // wrapper i due casi sarebbero indistinguibili.
        val download = withTimeoutOrNull(downloadTimeout) {
            SeriesDownload(resolveSeriesQueue(request.seriesUrl))
        }
        val elapsedMs = start.elapsedNow().inWholeMilliseconds
        // On timeout, withTimeoutOrNull has already cancelled the download block, so the series is
        // not fetched in the background and the next request starts from scratch.
        val downloaded = download ?: run {
            Log.w(
                TAG,
                "Series queue download for ${request.seriesUrl} timed out after " +
                    "${elapsedMs}ms (limit $downloadTimeout) — playing the start episode alone",
            )
            return startEpisodeQueue
        }
        val episodes = downloaded.episodes ?: run {
            Log.w(
                TAG,
                "Series queue unavailable for ${request.seriesUrl} in ${elapsedMs}ms " +
                    "— playing the start episode alone",
            )
            return startEpisodeQueue
        }
        // A null here means the start episode is not playable in the downloaded series, so the
        // full queue would begin at the wrong episode.
        val enriched = queueFactory.buildSeriesQueue(request, episodes)
        if (enriched == null) {
            Log.w(
                TAG,
                "Start episode id=${request.startEpisodeId} url=${request.startJsonUrl} " +
                    "not playable in series ${request.seriesUrl} fetched in ${elapsedMs}ms " +
                    "— playing the start episode alone",
            )
            return startEpisodeQueue
        }
        Log.d(
            TAG,
            "Series queue resolved in ${elapsedMs}ms — ${enriched.queue.size} episodes, " +
                "start=${enriched.startIndex}",
        )
        return enriched
    }

    /** Esito del download con tetto; risolve l'ambiguità nullable di `withTimeoutOrNull`. */
    private class SeriesDownload(val episodes: AudioFeedEntry.SeriesEpisodes?)

    private companion object {
        const val TAG = "PodcastSeriesQueue"

        /** Budget di attesa per la coda completa prima del fallback episodio-singolo. */
        val SERIES_DOWNLOAD_TIMEOUT: Duration = 5.seconds
    }
}
