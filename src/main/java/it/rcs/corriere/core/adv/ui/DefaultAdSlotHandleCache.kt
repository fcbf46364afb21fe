package it.rcs.corriere.core.adv.ui

import android.util.Log
import it.rcs.corriere.core.adv.api.DisplayAdHandle
import it.rcs.corriere.core.domain.adv.config.AdvSize

/**
 * [AdSlotHandleCache] di default: [LinkedHashMap] access-ordered (LRU) sotto
 * lock sincrono.
 *
 * Chiave composta: `"$contextKey|$slotId"`, così slot con lo stesso `slotId` su
 * `contextKey` differenti restano entry distinte.
 *
 * Le entry sostituite o evicte vengono rimosse sotto lock, mentre log e
 * `destroy()` avvengono fuori dal lock; le eccezioni di `destroy()` vengono
 * loggate e ignorate.
 */
internal class DefaultAdSlotHandleCache : AdSlotHandleCache {

    private val lock = Any()
    /**
     * Access order (true) means get() moves an entry to the most-recent end, so even reads change
     * the map and must hold lock.
     */
    private val entries = LinkedHashMap<String, AdSlotHandleCache.Entry>(
        INITIAL_CAPACITY,
        LOAD_FACTOR,
        true,
    )

    /**
     * Keeps keys with the removed entries so they can be logged after the lock is released.
     */
    private class Eviction(
        val removed: List<Pair<String, AdSlotHandleCache.Entry>>,
        val sizeAfter: Int,
    )

    /**
     * Under access order this lookup also refreshes the entry's LRU position.
     */
    override fun get(contextKey: String, slotId: String): AdSlotHandleCache.Entry? =
        synchronized(lock) { entries[composeKey(contextKey, slotId)] }

    override fun put(
        contextKey: String,
        slotId: String,
        handle: DisplayAdHandle,
        sizeServed: AdvSize,
        pageViewId: Long,
        destroyReplaced: Boolean,
    ) {
        val key = composeKey(contextKey, slotId)
        val toDestroy: MutableList<AdSlotHandleCache.Entry>
        val eviction: Eviction
        synchronized(lock) {
            val previous = entries[key]
            toDestroy = ArrayList()
            // Con `destroyReplaced` la versione precedente di questa chiave va
            // distrutta, purché il suo handle sia diverso da quello nuovo.
            if (destroyReplaced && previous != null && previous.handle !== handle) {
                // Identity check: putting the same handle again must not destroy the handle being
                // stored.
                toDestroy += previous
            }
            entries[key] = AdSlotHandleCache.Entry(
                handle = handle,
                sizeServed = sizeServed,
                pageViewId = pageViewId,
            )
            // Tetto LRU: oltre la capacità si evictano le entry meno recenti.
            eviction = evictDownToLocked(INITIAL_CAPACITY)
        }
        if (toDestroy.isNotEmpty()) {
            Log.d(TAG, "replace($key) → destroy previous")
        }
        logEvictions(eviction, EVICT_CAUSE_LRU)
        // Replaced and evicted entries are destroyed together, outside lock, so destroy() never
        // runs while the lock is held.
        eviction.removed.forEach { toDestroy += it.second }
        destroyEntries(toDestroy, "destroy() on put eviction threw — swallowed")
    }

    override fun invalidate(contextKey: String, slotId: String) {
        val key = composeKey(contextKey, slotId)
        val entry: AdSlotHandleCache.Entry?
        val remaining: Int
        synchronized(lock) {
            entry = entries.remove(key)
            remaining = entries.size
        }
        if (entry != null) {
            Log.d(TAG, "invalidate($key) → destroy (size=$remaining)")
            // Runs after the lock is released; a failure is logged and the entry stays removed.
            runCatching { entry.handle.destroy() }
                .onFailure { swallowed ->
                    Log.w(TAG, "destroy() on invalidate threw — swallowed", swallowed)
                }
        }
    }

    override fun isCached(
        contextKey: String,
        slotId: String,
        handle: DisplayAdHandle,
    ): Boolean =
        synchronized(lock) {
            // Compares by identity and, like get, refreshes the entry's LRU position.
            entries[composeKey(contextKey, slotId)]?.handle === handle
        }

    override fun trimTo(target: Int) {
        val eviction: Eviction
        synchronized(lock) {
            eviction = evictDownToLocked(target)
        }
        logEvictions(eviction, EVICT_CAUSE_TRIM)
        destroyEntries(
            eviction.removed.map { it.second },
            "destroy() on trimTo eviction threw — swallowed",
        )
    }

    /**
     * Evica entry in eviction order (LRU oldest first) finché la mappa non scende a
     * `target` (minimo 0). MUST be called inside `synchronized(lock)`.
     * Idempotente: `target >= size` ritorna `Eviction(removed = [], sizeAfter = currentSize)`
     * senza mutazioni. Ritorna `Eviction` perché il chiamante esegua le `destroy` fuori dal lock.
     */
    private fun evictDownToLocked(target: Int): Eviction {
        // A negative target is treated as 0, which empties the cache.
        val safeTarget = target.coerceAtLeast(0)
        if (entries.size <= safeTarget) {
            return Eviction(removed = emptyList(), sizeAfter = entries.size)
        }
        val removed = ArrayList<Pair<String, AdSlotHandleCache.Entry>>(entries.size - safeTarget)
        val iter = entries.entries.iterator()
        // Iteration starts at the least recently used entry; iter.remove() keeps the iterator
        // valid while removing.
        while (entries.size > safeTarget && iter.hasNext()) {
            val e = iter.next()
            removed += e.key to e.value
            iter.remove()
        }
        return Eviction(removed = removed, sizeAfter = entries.size)
    }

    private fun logEvictions(eviction: Eviction, cause: String) {
        eviction.removed.forEach { (key, _) ->
            Log.d(TAG, "evict($key) → destroy (cause=$cause, size=${eviction.sizeAfter})")
        }
    }

    private fun destroyEntries(entries: List<AdSlotHandleCache.Entry>, message: String) {
        entries.forEach { entry ->
            runCatching { entry.handle.destroy() }
                .onFailure { swallowed ->
                    Log.w(TAG, message, swallowed)
                }
        }
    }

    private fun composeKey(contextKey: String, slotId: String): String =
        "$contextKey$KEY_SEPARATOR$slotId"

    private companion object {
        const val TAG = "AdSlotHandleCache"
        const val KEY_SEPARATOR = "|"

        // Capacità iniziale della mappa, usata anche come tetto LRU su `put`.
        const val INITIAL_CAPACITY = 16
        const val LOAD_FACTOR = 0.75f

        // Cause di eviction riportate nei log.
        const val EVICT_CAUSE_LRU = "lru"
        const val EVICT_CAUSE_TRIM = "trim"
    }
}
