/*
 * Maps keys to WeakHolder entries and exposes a ReentrantLock. removeCollected prunes the entries
 * whose held reference has been cleared.
 */
package com.confiant.android.sdk

import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock

internal class WeakRefCache<TypeKey : Any?, TypeValue> {

    val lock = ReentrantLock()

    val items = HashMap<TypeKey, WeakHolder<TypeValue>>()

    // Drops the entries whose referent has been garbage collected
    fun removeCollected() {
        // Removal goes through the iterator, so entries can be dropped during the walk. This
        // method does not take the lock itself.
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.isCollected) {
                iterator.remove()
            }
        }
    }

    /**
     * An entry counts as collected when its WeakHolder's ref returns null.
     */
    private val MutableMap.MutableEntry<*,*>.isCollected: Boolean
        get() = (value as WeakHolder<*>).ref.get() == null

}
