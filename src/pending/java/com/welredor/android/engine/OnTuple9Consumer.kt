/*
 * Consumer binding a manager and an engine at construction, then passing both with each
 * nine-element tuple to EventSyncManager.onTuple9.
 */
package com.welredor.android.engine

import arrow.core.Tuple9
import io.reactivex.functions.Consumer

internal class OnTuple9Consumer(
    private val manager: EventSyncManager,
    private val engine: EventSyncEngine
) : Consumer<Tuple9<*, *, *, *, *, *, *, *, *>> {
    override fun accept(t: Tuple9<*, *, *, *, *, *, *, *, *>) {
        EventSyncManager.onTuple9(manager, engine, t)
    }
}
