package it.rcs.corriere.core.adv.ui

import it.rcs.corriere.core.adv.api.DisplayAdHandle
import it.rcs.corriere.core.domain.adv.config.AdvSize

/**
 * Cache of [DisplayAdHandle]s keyed by context key and slot id.
 */
interface AdSlotHandleCache {

    /**
     * Cached entry: the [DisplayAdHandle] plus the [AdvSize] it was served at and the
     * [pageViewId] it belongs to (`0L` when unknown).
     */
    data class Entry(
        val handle: DisplayAdHandle,
        val sizeServed: AdvSize,
        val pageViewId: Long = 0L,
    )

    /**
     * Entries are keyed by the pair, so one slotId under two context keys holds two separate
     * entries.
     */
    fun get(contextKey: String, slotId: String): Entry?

    fun invalidate(contextKey: String, slotId: String)

    /**
     * Unlike get, this check also takes a handle, so it asks about one specific handle rather than
     * only the key.
     */
    fun isCached(contextKey: String, slotId: String, handle: DisplayAdHandle): Boolean

    /**
     * Inserts or replaces the entry under `(contextKey, slotId)`. [destroyReplaced] tells
     * whether a replaced handle should be destroyed.
     */
    fun put(
        contextKey: String,
        slotId: String,
        handle: DisplayAdHandle,
        sizeServed: AdvSize,
        pageViewId: Long,
        destroyReplaced: Boolean = true,
    )

    /** Trims the cache down to [target] entries. */
    fun trimTo(target: Int)
}
