/*
 * Stateless Function forwarding each emitted list to EventSyncManager.mapList.
 */
package com.welredor.android.engine

import io.reactivex.functions.Function

internal class MapListFunction : Function<List<*>, Any?> {
    override fun apply(t: List<*>): Any? = EventSyncManager.mapList(t)
}
