/*
 * Passes each four-element tuple, with the captured manager, to EventSyncManager.mapTuple4 and
 * returns its result.
 */
package com.welredor.android.engine

import arrow.core.Tuple4
import io.reactivex.functions.Function

internal class MapTuple4Function(
    private val manager: EventSyncManager
) : Function<Tuple4<*, *, *, *>, Any?> {
    override fun apply(t: Tuple4<*, *, *, *>): Any? = EventSyncManager.mapTuple4(manager, t)
}
