/*
 * Function passing each Long value and the captured manager to EventSyncManager.onTick, returning
 * its result.
 */
package com.welredor.android.engine

import io.reactivex.functions.Function

internal class OnTickFunction(
    private val manager: EventSyncManager
) : Function<Long, Any?> {
    override fun apply(t: Long): Any? = EventSyncManager.onTick(manager, t)
}
