/*
 * Serves an audio feed through a local cache that stores the raw JSON payload. A download is
 * re-encoded to JSON, parsed, and saved with a timestamp and the page's refresh interval. Every
 * read decodes and parses that JSON again, so an entry that fails either step counts as absent. A
 * failed refresh falls back to the page cached before the download, and otherwise fails with a
 * normalized exception. The injected clock drives both staleness checks.
 */
package it.rcs.corriere.core.data.feed.audio.repository

import android.util.Log

import it.rcs.corriere.core.data.feed.audio.datasource.AudioFeedCacheEntry
import it.rcs.corriere.core.data.feed.audio.datasource.AudioFeedLocalDataSource
import it.rcs.corriere.core.data.feed.audio.datasource.AudioFeedRemoteDataSource
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.domain.feed.audio.exception.AudioFeedException
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedPage
import it.rcs.corriere.core.domain.feed.audio.repository.AudioFeedRepository
import it.rcs.corriere.core.domain.feed.audio.state.AudioFeedState
import it.rcs.corriere.core.domain.feed.audio.state.Staleness
import it.rcs.corriere.core.network.feed.audio.dto.top.AudioFeedResponseRawDto

import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Repository backed by a local cache: [observeFeed] emits states built from the cache,
 * [refresh] downloads the feed and falls back to the cached page on failure.
 */
class AudioFeedRepositoryImpl(
    private val remote: AudioFeedRemoteDataSource,
    private val local: AudioFeedLocalDataSource,
    private val parser: AudioFeedParser,
    private val json: Json,
    private val clock: () -> Long = System::currentTimeMillis,
) : AudioFeedRepository {

    override fun observeFeed(url: String): Flow<AudioFeedState> =
        local.observeCache(url).map { entry -> toStateFromCache(entry) }

    override suspend fun refresh(url: String, force: Boolean): Result<AudioFeedPage> {
        // The cache is read before downloading, so a fallback serves the page that existed before
        // this refresh.
        val cached = local.readCache(url)
        val download = remote.download(url, force)
            .mapCatching { downloadAndCache(url, it) }
            .recoverCatching { throwable -> fallbackOrRethrow(cached, throwable) }
        return download
    }

    override suspend fun getCached(url: String): AudioFeedPage? =
        parsePageFromCacheEntry(local.readCache(url))

    override suspend fun invalidate(url: String) {
        local.clearCache(url)
    }

    override suspend fun isCacheStale(url: String, fallbackThresholdMs: Long): Boolean {
        val cache = local.readCache(url) ?: return true
        // The entry's own interval wins over the caller's threshold. For example, saved at 1000
        // with interval 500: a clock of 1600 gives 600 > 500, so the cache is stale, while 1500 is
        // not.
        val interval = cache.refreshIntervalMs ?: fallbackThresholdMs
        return clock() - cache.savedAtEpochMs > interval
    }

    internal fun toStateFromCache(entry: AudioFeedCacheEntry?): AudioFeedState {
        // A missing or unreadable entry yields Idle rather than an error state.
        if (entry == null) return AudioFeedState.Idle
        val page = parsePageFromCacheEntry(entry) ?: return AudioFeedState.Idle
        return AudioFeedState.Success(
            page = page,
            fromCache = true,
            staleness = computeStaleness(entry, page),
        )
    }

    private suspend fun downloadAndCache(url: String, raw: AudioFeedResponseRawDto): AudioFeedPage {
        // Parsing happens before saveCache, so a payload that fails to parse throws and leaves the
        // existing cache untouched.
        val payloadToCache = json.encodeToString(AudioFeedResponseRawDto.serializer(), raw)
        val page = parser.parse(raw).getOrThrow()
        val cache = AudioFeedCacheEntry(
            rawJson = payloadToCache,
            savedAtEpochMs = clock(),
            refreshIntervalMs = page.metadata?.refreshIntervalMs,
        )
        local.saveCache(url, cache)
        return page
    }

    private fun fallbackOrRethrow(
        cachedEntry: AudioFeedCacheEntry?,
        throwable: Throwable,
    ): AudioFeedPage {
        val normalizedThrowable = normalizeAudioFeedException(throwable)
        val fallback = parsePageFromCacheEntry(cachedEntry)
        if (fallback != null) {
            // The original throwable is logged here, not the normalized one.
            Log.w(TAG, "Refresh failed, serving cached audio page as fallback", throwable)
            return fallback
        }
        throw normalizedThrowable
    }

    private fun normalizeAudioFeedException(throwable: Throwable): AudioFeedException =
        when (throwable) {
            is AudioFeedException -> throwable
            is IOException -> AudioFeedException.Network(throwable)
            is SerializationException -> AudioFeedException.Parsing(
                throwable.message.orEmpty(),
                throwable,
            )

            else -> AudioFeedException.Unknown(throwable)
        }

    /**
     * A JSON decoding failure and a parser failure both return null, so callers cannot tell them
     * apart.
     */
    private fun parsePageFromCacheEntry(entry: AudioFeedCacheEntry?): AudioFeedPage? {
        if (entry == null) return null
        val dto = try {
            json.decodeFromString(AudioFeedResponseRawDto.serializer(), entry.rawJson)
        } catch (e: SerializationException) {
            Log.w(TAG, "Failed to deserialize cached audio feed payload", e)
            return null
        }
        return parser.parse(dto).getOrNull()
    }

    private fun computeStaleness(cache: AudioFeedCacheEntry, page: AudioFeedPage): Staleness {
        // The TTL comes from the reparsed page metadata; without it the result is UNKNOWN instead
        // of using a fallback threshold as isCacheStale does. At exactly the TTL the page still
        // counts as FRESH.
        val ttl = page.metadata?.refreshIntervalMs ?: return Staleness.UNKNOWN
        return if (clock() - cache.savedAtEpochMs <= ttl) Staleness.FRESH else Staleness.STALE
    }

    private companion object {
        const val TAG = "AudioFeedRepository"
    }
}
