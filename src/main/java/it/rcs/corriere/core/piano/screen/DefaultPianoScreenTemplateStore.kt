/*
 * Keeps the latest deliveries for each screen key and tracks which key is current. Each mutation
 * runs under one lock, so the snapshot map and the current-deliveries flow change together.
 * Observers of a key see only changes to that key's entry, while current mirrors the entry for the
 * key last passed to setCurrent.
 */
package it.rcs.corriere.core.piano.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class DefaultPianoScreenTemplateStore : PianoScreenTemplateStore {
    private val lock = Any()
    private val snapshots = MutableStateFlow<Map<PianoScreenKey, PianoScreenDeliveries>>(emptyMap())
    private val currentDeliveries = MutableStateFlow<PianoScreenDeliveries?>(null)
    private var currentKey: PianoScreenKey? = null

    override val current: StateFlow<PianoScreenDeliveries?> = currentDeliveries.asStateFlow()

    /**
     * Emits null while the key has no entry, and again after remove.
     */
    override fun observe(screenKey: PianoScreenKey): Flow<PianoScreenDeliveries?> =
        snapshots.map { it[screenKey] }.distinctUntilChanged()

    /**
     * Replaces any earlier entry for the same key; current updates only if this key is current.
     */
    fun publish(deliveries: PianoScreenDeliveries) = synchronized(lock) {
        snapshots.value = snapshots.value + (deliveries.screenKey to deliveries)
        if (currentKey == deliveries.screenKey) {
            currentDeliveries.value = deliveries
        }
    }

    /**
     * Setting a key with no snapshot yet makes current null until publish supplies it.
     */
    fun setCurrent(screenKey: PianoScreenKey?) = synchronized(lock) {
        currentKey = screenKey
        currentDeliveries.value = screenKey?.let { snapshots.value[it] }
    }

    /**
     * Only Shell entries are reset, with each template set to Pending under the new reason; other
     * entries pass through unchanged.
     */
    fun invalidateShellScreens(reason: PianoExecutionReason) = synchronized(lock) {
        val updated = snapshots.value.mapValues { (screenKey, deliveries) ->
            if (screenKey !is PianoScreenKey.Shell) return@mapValues deliveries
            deliveries.copy(
                reason = reason,
                deliveries = deliveries.deliveries.mapValues { PianoTemplateDelivery.Pending },
            )
        }
        snapshots.value = updated
        currentDeliveries.value = currentKey?.let { updated[it] }
    }

    /**
     * currentKey stays set, so a later publish for it fills current again.
     */
    fun remove(screenKey: PianoScreenKey) = synchronized(lock) {
        snapshots.value = snapshots.value - screenKey
        if (currentKey == screenKey) {
            currentDeliveries.value = null
        }
    }
}
