/*
 * Keeps, per (contextKey, slotId), only the latest dismissal record with its page-view id, behind
 * one lock. markDismissed and markAutoClosed overwrite that record, and isDismissed reads it under
 * the lock, then checks it outside via isDismissRecordValid. onContextBound prunes auto-closes of
 * the same slot and page view that were left under other contexts.
 */
package it.rcs.corriere.core.adv.ui

/**
 * [InFeedAdSlotMemoization] default.
 *
 * Accesso sincrono a un `MutableMap` sotto [lock] (stesso pattern di
 * `DefaultAdSlotHandleCache`), con un record per ogni `(contextKey, slotId)`.
 */
internal class DefaultInFeedAdSlotMemoization : InFeedAdSlotMemoization {

    private val lock = Any()
    private val dismissed = mutableMapOf<SlotKey, DismissRecord>()

    override fun isDismissed(contextKey: String, slotId: String, pageViewId: Long): Boolean {
        val stored = synchronized(lock) { dismissed[SlotKey(contextKey, slotId)] }
        // An asked pageViewId of 0 accepts any stored record; with stored 7, asking 8 gives false.
        return isDismissRecordValid(stored?.pageViewId, pageViewId)
    }

    override fun markDismissed(contextKey: String, slotId: String, pageViewId: Long) {
        record(contextKey, slotId, DismissRecord(pageViewId, releasedOnContextChange = false))
    }

    override fun markAutoClosed(contextKey: String, slotId: String, pageViewId: Long) {
        record(contextKey, slotId, DismissRecord(pageViewId, releasedOnContextChange = true))
    }

    override fun onContextBound(contextKey: String, slotId: String, pageViewId: Long) {
        // pageViewId == 0: nessuna potatura.
        if (pageViewId == 0L) return
        synchronized(lock) {
            // Example: after an auto-close at ("a", "s", 5), binding ("b", "s", 5) removes it,
            // while a record made by markDismissed stays.
            dismissed.entries.removeAll { (slot, record) ->
                record.releasedOnContextChange &&
                    record.pageViewId == pageViewId &&
                    slot.slotId == slotId &&
                    slot.contextKey != contextKey
            }
        }
    }

    private fun record(contextKey: String, slotId: String, record: DismissRecord) {
        synchronized(lock) { dismissed[SlotKey(contextKey, slotId)] = record }
    }

    /**
     * releasedOnContextChange is true only for auto-closes, the records onContextBound may remove.
     */
    private data class DismissRecord(val pageViewId: Long, val releasedOnContextChange: Boolean)

    private data class SlotKey(val contextKey: String, val slotId: String)
}
