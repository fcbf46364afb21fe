/*
 * Adapts EventSyncManager.applyTuple7 to an RxJava Consumer, passing the stored manager and
 * tracker along with each seven-element tuple received.
 */
package com.welredor.android.engine

import arrow.core.Tuple7
import io.reactivex.functions.Consumer

internal class ApplyTuple7Consumer(
    private val manager: EventSyncManager,
    private val tracker: EventSyncEngineStateTracker
) : Consumer<Tuple7<*, *, *, *, *, *, *>> {
    override fun accept(t: Tuple7<*, *, *, *, *, *, *>) {
        EventSyncManager.applyTuple7(manager, tracker, t)
    }
}
