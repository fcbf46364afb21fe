/*
 * Forwards each incoming pair, with the captured manager, to EventSyncManager.mapPair.
 */
package com.welredor.android.engine

import io.reactivex.functions.Function

internal class MapPairFunction(
    private val manager: EventSyncManager
) : Function<Pair<*, *>, Any?> {
    override fun apply(t: Pair<*, *>): Any? = EventSyncManager.mapPair(manager, t)
}
