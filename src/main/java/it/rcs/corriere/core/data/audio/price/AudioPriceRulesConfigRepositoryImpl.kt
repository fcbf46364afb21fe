/*
 * Fetches the audio price rules config on first use and keeps it in memory for the life of the
 * repository. getConfig returns the cached value without locking. Otherwise a mutex serialises
 * fetches, and each caller re-checks the cache under the lock, so concurrent callers produce one
 * request. A failure returns null and is not cached, so the next call retries. The URL comes only
 * from the bootstrap master.
 */
package it.rcs.corriere.core.data.audio.price

import android.util.Log

import it.rcs.corriere.core.data.bootstrap.mapper.MasterMapper
import it.rcs.corriere.core.domain.audio.price.AudioPriceRulesConfig
import it.rcs.corriere.core.domain.audio.price.AudioPriceRulesConfigRepository
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.network.bootstrap.api.AudioPriceRulesConfigApi

import java.util.concurrent.CancellationException

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val TAG = "AudioPriceRulesRepo"

internal class AudioPriceRulesConfigRepositoryImpl(
    private val api: AudioPriceRulesConfigApi,
    private val bootstrapRepository: BootstrapRepository,
) : AudioPriceRulesConfigRepository {
    /**
     * Marked volatile so the unlocked read in getConfig sees a value written by another thread.
     */
    @Volatile
    private var lastKnownConfig: AudioPriceRulesConfig? = null
    private val fetchMutex = Mutex()

    override suspend fun getConfig(): AudioPriceRulesConfig? {
        lastKnownConfig?.let { return it }
        return fetchMutex.withLock {
            // Re-checked under the lock because another caller may have filled the cache while
            // this one waited.
            lastKnownConfig ?: fetchAndCache()
        }
    }

    private suspend fun fetchAndCache(): AudioPriceRulesConfig? {
        val url = resolveUrl() ?: return null
        return try {
            val response = api.fetch(url)
            val body = response.body()
            // A non-2xx response or an empty body returns null and leaves the cache empty.
            if (!response.isSuccessful || body == null) {
                Log.w(
                    TAG,
                    "fetch failed — http=${response.code()} body=${body != null}",
                )
                return null
            }
            val mapped = MasterMapper.toAudioPriceRulesConfig(body)
            lastKnownConfig = mapped
            Log.i(TAG, "fetch success — url=$url mode=${mapped.audioPriceMode}")
            mapped
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (t: Throwable) {
            Log.w(TAG, "fetch failed — url=$url", t)
            null
        }
    }

    private suspend fun resolveUrl(): String? {
        // runCatching would also catch cancellation, so onFailure rethrows CancellationException
        // and only logs other errors.
        val bootstrapUrl =
            runCatching {
                bootstrapRepository
                    .getCachedMaster()
                    ?.appServiceUrls
                    ?.audioPriceRulesConfigUrl
            }.onFailure { t ->
                if (t is CancellationException) throw t
                Log.w(TAG, "Failed to read master config for audio_price_rules_config URL", t)
            }.getOrNull()
                ?.takeIf { it.isNotBlank() }
        // A blank URL counts as absent. In that case null is returned and nothing is fetched.
        if (bootstrapUrl != null) return bootstrapUrl
        // Without a URL the gate stays open.
        Log.w(TAG, "audio_price_rules_config URL absent — gate fail-open (EC-01)")
        return null
    }
}
