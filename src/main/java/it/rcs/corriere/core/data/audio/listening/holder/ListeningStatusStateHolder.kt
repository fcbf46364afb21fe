/*
 * Keeps an in-memory map from ID to ListeningMetadata, exposed as a read-only StateFlow and filled
 * from check results and local playback progress. Every write takes one mutex, so concurrent
 * read-modify-write updates cannot overwrite each other's entries. A coroutine started at
 * construction watches the auth state and empties the map whenever a later state is not
 * Authenticated.
 */
package it.rcs.corriere.core.data.audio.listening.holder

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata
import it.rcs.corriere.core.domain.auth.model.AuthState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Cache reattiva delle informazioni di ascolto per ID,
 * svuotata quando l'utente non è più autenticato.
 */
class ListeningStatusStateHolder(
    private val authStateHolder: AuthStateHolder,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    private val _statusById = MutableStateFlow<Map<String, ListeningMetadata>>(emptyMap())
    val statusById: StateFlow<Map<String, ListeningMetadata>> = _statusById.asStateFlow()

    private val mutex = Mutex()
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    init {
        scope.launch {
            // drop(1) skips the first emitted state, so only later auth changes can clear the
            // cache.
            authStateHolder.authState
                .drop(1)
                .collect { state ->
                    if (state !is AuthState.Authenticated) {
                        clear()
                    }
                }
        }
    }

    suspend fun applyCheckResults(items: Map<String, ListeningMetadata>) {
        // Empty input returns without taking the lock or emitting; otherwise incoming entries
        // replace existing ones with the same key.
        if (items.isEmpty()) return
        mutex.withLock {
            _statusById.value = _statusById.value + items
        }
    }

    /**
     * Avanzamento locale: aggiorna solo la cache, non chiama la rete.
     */
    suspend fun applyLocalProgress(id: String, playbackTimeMs: Long, isCompleted: Boolean) {
        if (id.isBlank()) return
        // Negative positions are clamped, e.g. -500 becomes 0.
        val ms = playbackTimeMs.coerceAtLeast(0L)
        mutex.withLock {
            val existing = _statusById.value[id]
            // An existing entry keeps all other fields and only position and completion change.
            val next = existing?.copy(
                playbackTimeMs = ms,
                isCompleted = isCompleted,
            ) ?: newLocalProgressMetadata(ms, isCompleted)
            _statusById.value = _statusById.value + (id to next)
        }
    }

    /**
     * Entry for an ID with no cached metadata, holding only the given position and completion.
     */
    private fun newLocalProgressMetadata(ms: Long, isCompleted: Boolean) = ListeningMetadata(
        "",
        null,
        null,
        0L,
        ms,
        isCompleted,
        false,
        null,
        null,
        null,
        isPremium = false,
        contentUrl = null,
        episodeNumber = null,
        publicationDate = null,
    )

    private suspend fun clear() {
        // Uses the same mutex as the updates, so a clear cannot interleave with a merge.
        mutex.withLock {
            _statusById.value = emptyMap()
        }
    }
}
