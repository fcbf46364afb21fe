package it.rcs.corriere.core.piano.usermanager.repository

import android.util.Log
import it.rcs.corriere.core.piano.usermanager.api.SignedUpClubInvalidator
import it.rcs.corriere.core.piano.usermanager.datasource.SignedUpClubDataStore
import it.rcs.corriere.core.piano.usermanager.error.UserManagerException
import it.rcs.corriere.core.piano.usermanager.holder.SignedUpClubStateHolder
import it.rcs.corriere.core.piano.usermanager.mapper.ClubResponseMapper
import it.rcs.corriere.core.piano.usermanager.model.SignedUpClubValue
import it.rcs.corriere.core.piano.usermanager.network.UserManagerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.util.concurrent.CancellationException

private const val TAG = "PianoCV"

/**
 * Cache-first, network-backstopped implementation of [SignedUpClubRepository].
 *
 * Read chain:
 *  1. In-memory holder
 *  2. Disk cache
 *  3. Remote refresh (launched in background)
 *  4. Fall through to [SignedUpClubValue.False]
 *
 * Refreshes are mutex-serialized, triggered fire-and-forget, and persist the raw `cluster` string
 * to disk.
 */
class SignedUpClubRepositoryImpl(
    private val service: UserManagerService,
    private val dataStore: SignedUpClubDataStore,
    private val holder: SignedUpClubStateHolder,
    private val appScope: CoroutineScope,
) : SignedUpClubRepository, SignedUpClubInvalidator {

    private val refreshMutex = Mutex()

    override suspend fun getCluster(runaId: String): SignedUpClubValue {
        // 1) in-memory holder
        holder.getIfOwnedBy(runaId)?.let { return it }

        // 2) disk cache, only when it was written for this runaId
        val diskEntry = dataStore.read()
        if (diskEntry != null && diskEntry.ownerRunaId == runaId) {
            val mapped = ClubResponseMapper.mapCluster(diskEntry.cluster)
            holder.update(mapped, runaId)
            // A stale entry is still returned; the background refresh only affects later reads.
            if (!diskEntry.isFresh) {
                launchRefresh(runaId)
            }
            return mapped
        }

        // 3) cold — refresh in background and return the False default
        launchRefresh(runaId)
        return SignedUpClubValue.False
    }

    override suspend fun invalidateOnLogin(runaId: String) {
        holder.clear()
        dataStore.clear()
        launchRefresh(runaId)
    }

    override fun invalidateOnLogout() {
        // This method does not suspend, so clearing runs later in appScope and a read right after
        // this call can still see the old value.
        appScope.launch {
            holder.clear()
            dataStore.clear()
        }
    }

    /** Launches a background refresh attempt. Multiple overlapping calls are mutex-serialized. */
    private fun launchRefresh(runaId: String) {
        appScope.launch { refresh(runaId) }
    }

    /**
     * One refresh attempt. HTTP, network and parsing failures are logged via [Log.w] and absorbed;
     * cancellation is rethrown.
     */
    private suspend fun refresh(runaId: String) {
        // Overlapping refreshes queue here rather than merge, so each queued call still makes its
        // own request once the previous one finishes.
        refreshMutex.withLock {
            try {
                val response = service.getClubCluster(runaId)
                if (!response.isSuccessful) {
                    Log.w(TAG, "User Manager refresh HTTP ${response.code()}", UserManagerException.Http(response.code(), response.message() ?: ""))
                    return
                }
                // A successful response with no body leaves both caches untouched.
                val body = response.body() ?: return
                val mapped = ClubResponseMapper.map(body)
                // The holder is updated before the disk write, so a failing write is logged as a
                // parsing failure while memory already holds the new value.
                holder.update(mapped, runaId)
                dataStore.write(body.cluster, runaId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                Log.w(TAG, "User Manager refresh network failure", UserManagerException.Network(e))
            } catch (e: Exception) {
                Log.w(TAG, "User Manager refresh parsing failure", UserManagerException.Parsing(e))
            }
        }
    }
}
