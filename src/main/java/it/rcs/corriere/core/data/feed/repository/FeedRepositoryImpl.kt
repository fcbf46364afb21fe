/*
 * Serves a news feed by combining a remote downloader, a local cache store and a parser. Observing
 * maps each stored cache entry to a feed state with a freshness verdict. Refreshing downloads,
 * parses, stores the raw JSON with a timestamp and the page's refresh interval, and falls back to
 * the previously cached page on failure. Paged loads go straight to network and parser, bypassing
 * the cache. Errors are normalized into feed exceptions, while cancellation escapes rather than
 * triggering a fallback.
 */
package it.rcs.corriere.core.data.feed.repository

import android.util.Log
import it.rcs.corriere.core.data.feed.cache.FeedCacheEntry
import it.rcs.corriere.core.data.feed.datasource.FeedLocalDataSource
import it.rcs.corriere.core.data.feed.datasource.FeedRemoteDataSource
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.domain.feed.exception.FeedException
import it.rcs.corriere.core.domain.feed.model.FeedPage
import it.rcs.corriere.core.domain.feed.model.FeedRefreshResult
import it.rcs.corriere.core.domain.feed.repository.FeedRepository
import it.rcs.corriere.core.domain.feed.state.FeedState
import it.rcs.corriere.core.domain.feed.state.Staleness
import it.rcs.corriere.core.network.feed.dto.top.FeedResponseRawDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Thin orchestrator over the three feed collaborators.
 *
 * - Cache-first behavior ([observeFeed], [refresh]) belongs here.
 * - This class glues download → cache → parse together.
 * - Paged fetch ([loadPage]) skips the cache.
 */
public class FeedRepositoryImpl(
    private val remote: FeedRemoteDataSource,
    private val local: FeedLocalDataSource,
    private val parser: FeedParser,
    private val json: Json,
    private val clock: () -> Long = { System.currentTimeMillis() },
) : FeedRepository {

    override fun observeFeed(url: String): Flow<FeedState> =
        local.observeCache(url).map { entry -> entry.toStateFromCache() }

    // Same flow as refreshWithOrigin, with the cache-or-network flag dropped.
    override suspend fun refresh(url: String, force: Boolean): Result<FeedPage> =
        refreshWithOrigin(url, force).map { it.page }

    /**
     * Variant of [refresh] that also reports whether the returned page is
     * fresh from the network or a stale fall-back from the cache.
     */
    override suspend fun refreshWithOrigin(url: String, force: Boolean): Result<FeedRefreshResult> {
        // Read before downloading, so the fallback uses the entry that existed before this
        // attempt.
        val previousCacheEntry = local.readCache(url)
        // mapCatching also captures parse or save failures from downloadAndCache. Those failures
        // then reach the cache fallback, unless they are cancellation, which the next step
        // rethrows.
        return remote.download(url, force)
            .mapCatching { FeedRefreshResult(downloadAndCache(url, it), fromCache = false) }
            .rethrowCancellation()
            .recoverCatching { throwable ->
                val fallback = fallbackOrRethrow(previousCacheEntry, throwable)
                FeedRefreshResult(fallback, fromCache = true)
            }
    }

    // No cache fallback here: download and parse failures both surface as normalized feed
    // exceptions.
    override suspend fun loadPage(url: String, page: Int): Result<FeedPage> =
        remote.download(url, force = false, page = page)
            .mapCatching { parser.parse(it).getOrThrow() }
            .rethrowCancellation()
            .recoverCatching { throw it.normalizeFeedException() }

    override suspend fun getCached(url: String): FeedPage? =
        local.readCache(url).parsePageFromCacheEntry()

    override suspend fun invalidate(url: String) {
        local.clearCache(url)
    }

    // A missing entry counts as stale. Example: saved at 1000, now 6000, no stored interval,
    // fallback 4000; age 5000 > 4000, so stale. An age equal to the threshold is not stale.
    override suspend fun isCacheStale(url: String, fallbackThresholdMs: Long): Boolean {
        val cacheEntry = local.readCache(url) ?: return true
        val threshold = cacheEntry.refreshIntervalMs ?: fallbackThresholdMs
        return (clock() - cacheEntry.savedAtEpochMs) > threshold
    }

    private fun FeedCacheEntry?.toStateFromCache(): FeedState {
        // Both a missing entry and an unreadable one yield Idle, so a corrupt cache looks like an
        // empty one.
        val entry = this ?: return FeedState.Idle
        val page = entry.parsePageFromCacheEntry() ?: return FeedState.Idle
        return FeedState.Success(
            page = page,
            fromCache = true,
            staleness = entry.computeStaleness(page),
        )
    }

    private suspend fun downloadAndCache(url: String, raw: FeedResponseRawDto): FeedPage {
        val payload = json.encodeToString(FeedResponseRawDto.serializer(), raw)
        // Parsing happens before saving, so a payload the parser rejects never overwrites the
        // existing cache entry.
        val page = parser.parse(raw).getOrThrow()
        local.saveCache(
            url = url,
            entry = FeedCacheEntry(
                rawJson = payload,
                savedAtEpochMs = clock(),
                refreshIntervalMs = page.metadata?.refreshIntervalMs,
            ),
        )
        return page
    }

    /**
     * Re-throws a [Result] failure caused by [CancellationException] instead
     * of letting later steps recover from it.
     */
    private fun <T> Result<T>.rethrowCancellation(): Result<T> {
        // Without this, the following recoverCatching would catch the cancellation and serve
        // cached data instead of stopping.
        val cause = exceptionOrNull()
        if (cause != null && cause is CancellationException) {
            throw cause
        }
        return this
    }

    // With no usable cached page, the original error is normalized and thrown; recoverCatching
    // turns it back into a failed Result.
    private fun fallbackOrRethrow(cachedEntry: FeedCacheEntry?, throwable: Throwable): FeedPage {
        val fallbackPage = cachedEntry.parsePageFromCacheEntry()
        if (fallbackPage != null) {
            Log.w(TAG, "Refresh failed, serving cached page as fallback", throwable)
            return fallbackPage
        }
        throw throwable.normalizeFeedException()
    }

    private fun Throwable.normalizeFeedException(): FeedException = when (this) {
        is FeedException -> this
        is IOException -> FeedException.Network(cause = this)
        is SerializationException -> FeedException.Parsing(
            message = message.orEmpty(),
            cause = this,
        )
        else -> FeedException.Unknown(cause = this)
    }

    // Only deserialization errors are caught and logged; a parser failure also yields null, via
    // getOrNull.
    private fun FeedCacheEntry?.parsePageFromCacheEntry(): FeedPage? {
        val entry = this ?: return null
        val raw = try {
            json.decodeFromString(FeedResponseRawDto.serializer(), entry.rawJson)
        } catch (e: SerializationException) {
            Log.w(TAG, "Failed to deserialize cached feed payload", e)
            return null
        }
        return parser.parse(raw).getOrNull()
    }

    private fun FeedCacheEntry.computeStaleness(page: FeedPage): Staleness {
        // Uses the interval from the parsed page, not the entry's stored field. Example: interval
        // 60000, saved at 10000, now 70000; age is 60000, which is not above the interval, so
        // FRESH.
        val refreshIntervalMs = page.metadata?.refreshIntervalMs ?: return Staleness.UNKNOWN
        val age = clock() - savedAtEpochMs
        return if (age <= refreshIntervalMs) Staleness.FRESH else Staleness.STALE
    }

    private companion object {
        const val TAG = "FeedRepository"
    }
}
