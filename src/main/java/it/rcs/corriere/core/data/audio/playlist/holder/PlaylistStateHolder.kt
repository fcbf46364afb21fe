package it.rcs.corriere.core.data.audio.playlist.holder

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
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
 * Cache osservabile degli `article_id` salvati in Le tue cronache.
 * Le modifiche al set sono serializzate da un [Mutex].
 *
 * Svuotata automaticamente quando [AuthStateHolder.authState] transita a un
 * valore diverso da [AuthState.Authenticated].
 */
public class PlaylistStateHolder(
    private val authStateHolder: AuthStateHolder,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    private val _savedIds = MutableStateFlow<Set<String>>(emptySet())
    public val savedIds: StateFlow<Set<String>> = _savedIds.asStateFlow()

    private val mutex = Mutex()
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    init {
        scope.launch {
            authStateHolder.authState
                .drop(1) // salta lo stato corrente: niente clear spurio
                .collect { state ->
                    if (state !is AuthState.Authenticated) {
                        // clear() takes the same mutex, so it runs only after any in-flight update
                        // has finished.
                        clear()
                    }
                }
        }
    }

    /** Aggiunge gli id al set corrente, mantenendo quelli già presenti. */
    public suspend fun setSavedIds(ids: Set<String>): Unit = mutex.withLock {
        // This read-modify-write runs under the mutex so concurrent callers can't drop each
        // other's ids.
        _savedIds.value = _savedIds.value + ids
    }

    /**
     * Merge di un batch di risultati.
     * `true` -> id entra nel set, `false` -> id esce, id assenti dalla mappa
     * restano invariati.
     */
    public suspend fun applyCheckResults(items: Map<String, Boolean>) {
        // An empty map returns without taking the lock and leaves the set unchanged.
        if (items.isEmpty()) return
        val toAdd = items.entries.asSequence().filter { it.value }.map { it.key }.toSet()
        val toRemove = items.entries.asSequence().filter { !it.value }.map { it.key }.toSet()
        // The sets are built outside the lock, so the mutex is held only for the read and write of
        // the set.
        mutex.withLock {
            val current = _savedIds.value
            // Keys in a map are unique, so toAdd and toRemove never overlap and the order of minus
            // and plus doesn't matter. Example: current {a, b} with items {b=false, c=true} gives
            // {a, c}.
            _savedIds.value = (current - toRemove) + toAdd
        }
    }

    /** Aggiunta di un singolo id. */
    public suspend fun markSaved(id: String): Unit = mutex.withLock {
        _savedIds.value = _savedIds.value + id
    }

    /** Rimozione di un singolo id. */
    public suspend fun markRemoved(id: String): Unit = mutex.withLock {
        _savedIds.value = _savedIds.value - id
    }

    private suspend fun clear(): Unit = mutex.withLock {
        _savedIds.value = emptySet()
    }
}
