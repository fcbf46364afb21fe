package it.rcs.corriere.shell.player

import android.util.Log
import it.rcs.corriere.core.domain.audio.queue.AudioQueueSource
import it.rcs.corriere.core.domain.audio.queue.ResolveAudioSeeAllQueueUseCase
import it.rcs.corriere.core.domain.audio.queue.ResolvePodcastSeriesQueueUseCase
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource
import kotlin.time.measureTimedValue
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Resolves the "Series" and "See all" audio queues from remote data. Every download is bounded by
 * [downloadTimeout]; an overrun or a failed remote load yields no usable remote queue, and the start
 * episode plays alone instead (or, for a series, its on-screen episodes).
 */
internal class RemoteAudioQueueResolver(
    private val resolveSeriesQueue: ResolvePodcastSeriesQueueUseCase,
    private val resolveSeeAllQueue: ResolveAudioSeeAllQueueUseCase,
    private val queueFactory: ShellAudioQueueFactory,
    private val downloadTimeout: Duration = REMOTE_DOWNLOAD_TIMEOUT,
) {
    /** The shape of a remote-queue download, unified over Series and See-all. */
    private class RemoteTarget(val label: String, val url: String, val start: String)

    /** Build the Series or See-all queue for [request], falling back when the remote one can't be built. */
    suspend fun resolve(request: PlayAudioRequest.FromRemoteQueue, startEpisodeQueue: ShellAudioQueue): ShellAudioQueue {
        /**
         * This is used only in the log line for a start episode that isn't found in the page.
         */
        val start = "id=${request.startEpisodeId} url=${request.startJsonUrl}"
        return when (val source = request.source) {
            is AudioQueueSource.Series -> resolveRemote(
                target = RemoteTarget(SERIES_LABEL, source.url, start),
                download = { resolveSeriesQueue(source.url) },
                build = { queueFactory.buildSeriesQueue(request, it) },
            ) ?: seriesFallback(request, source, startEpisodeQueue)

            is AudioQueueSource.SeeAll -> resolveRemote(
                target = RemoteTarget(SEE_ALL_LABEL, source.url, start),
                download = { resolveSeeAllQueue(source.url) },
                build = { queueFactory.buildSeeAllQueue(request, it) },
            ) ?: startEpisodeAlone(startEpisodeQueue)
        }
    }

    /**
     * The series queue for an article opened from a podcast feed. `null` when the request has no series
     * source or the queue can't be built; the latter is logged.
     */
    suspend fun resolveArticleSeries(request: PlayAudioRequest.FromArticlePodcast): ShellAudioQueue? {
        // A request without a series source returns `null` without logging. Only a failed download
        // or build logs the start-episode-alone warning.
        val series = request.seriesSource ?: return null
        val start = "media=${request.audio.mediaUrl}"
        return resolveRemote(
            target = RemoteTarget(SERIES_LABEL, series.url, start),
            download = { resolveSeriesQueue(series.url) },
            build = { queueFactory.buildArticleSeriesQueue(request, it) },
        ).also { if (it == null) Log.w(TAG, START_EPISODE_ALONE_LOG) }
    }

    /**
     * Bound a remote-queue [download], then [build] the queue, logging the outcome either way. Returns
     * `null` (a warning already logged) when the download times out or comes back empty, or the start
     * episode isn't in it. Shared by the [resolve] paths and the article-series one.
     */
    private suspend fun <T : Any> resolveRemote(
        target: RemoteTarget,
        download: suspend () -> T?,
        build: (T) -> ShellAudioQueue?,
    ): ShellAudioQueue? {
        val label = target.label
        val url = target.url
        // The elapsed time also covers the timeout path, so an overrun logs a figure of about
        // [downloadTimeout], e.g. roughly 5000ms with the default.
        val timed = TimeSource.Monotonic.measureTimedValue {
            // The result is wrapped so that a download returning `null` gives a non-null
            // `Download` with `null` episodes, while only a timeout makes `timed.value` itself
            // `null`. Without the wrapper, both cases would read as a timeout.
            withTimeoutOrNull(downloadTimeout) { Download(download()) }
        }
        val elapsedMs = timed.duration.inWholeMilliseconds
        val episodes = timed.value?.episodes
        if (episodes == null) {
            // A `null` wrapper means the limit was hit. A wrapper holding `null` means the
            // download finished with no data.
            val reason = if (timed.value == null) "download for $url timed out after ${elapsedMs}ms (limit $downloadTimeout)" else "unavailable for $url in ${elapsedMs}ms"
            Log.w(TAG, "$label queue $reason")
            return null
        }
        // A `null` from [build] is reported as the start episode not being playable in the fetched
        // page, so builders return `null` only for that case.
        val queue = build(episodes)
        if (queue == null) {
            Log.w(TAG, "Start episode ${target.start} not playable in $label page $url fetched in ${elapsedMs}ms")
            return null
        }
        Log.d(TAG, "$label queue resolved in ${elapsedMs}ms — ${queue.queue.size} episodes, start=${queue.startIndex}")
        return queue
    }

    /** Series fallback when its feed can't be built: the on-screen series episodes, else the start episode alone. */
    private fun seriesFallback(
        request: PlayAudioRequest.FromRemoteQueue,
        source: AudioQueueSource.Series,
        startEpisodeQueue: ShellAudioQueue,
    ): ShellAudioQueue {
        // A missing on-screen fallback and one the factory can't build both fall through to the
        // start episode alone.
        val onScreen = source.onScreenFallback?.let { queueFactory.buildOnScreenSeriesQueue(request, it) }
        if (onScreen != null) {
            Log.w(TAG, "Playing the ${onScreen.queue.size} on-screen series episodes instead")
            return onScreen
        }
        return startEpisodeAlone(startEpisodeQueue)
    }

    /** Wraps a download's result so [resolveRemote] can tell a timeout apart from a `null` result. */
    private class Download<T>(val episodes: T?)

    /**
     * This logs on every call, so each fallback to the single start episode is visible in the log.
     */
    private fun startEpisodeAlone(startEpisodeQueue: ShellAudioQueue): ShellAudioQueue {
        Log.w(TAG, START_EPISODE_ALONE_LOG)
        return startEpisodeQueue
    }

    private companion object {
        const val TAG = "RemoteAudioQueue"

        /** Logged whenever the remote queue can't be used and only the start episode plays. */
        const val START_EPISODE_ALONE_LOG = "Playing the start episode alone instead"

        const val SERIES_LABEL = "Series"
        const val SEE_ALL_LABEL = "See-all"

        /** Default upper bound for a Series/See-all queue download. */
        val REMOTE_DOWNLOAD_TIMEOUT = 5.seconds
    }
}
