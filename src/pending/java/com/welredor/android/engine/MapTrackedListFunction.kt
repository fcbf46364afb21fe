/*
 * Forwards each incoming list, with the captured manager, to EventSyncManager.mapTrackedList.
 */
package com.welredor.android.engine

import io.reactivex.functions.Function

internal class MapTrackedListFunction(
    private val manager: EventSyncManager
) : Function<List<*>, Any?> {
    override fun apply(t: List<*>): Any? = EventSyncManager.mapTrackedList(manager, t)
}
