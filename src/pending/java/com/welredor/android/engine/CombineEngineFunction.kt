/*
 * Wraps EventSyncManager.combineEngine as an RxJava Function that pairs the captured engine with
 * each nine-element tuple it receives.
 */
package com.welredor.android.engine

import arrow.core.Tuple9
import io.reactivex.functions.Function

internal class CombineEngineFunction(
    private val engine: EventSyncEngine
) : Function<Tuple9<*, *, *, *, *, *, *, *, *>, Any?> {
    override fun apply(t: Tuple9<*, *, *, *, *, *, *, *, *>): Any? =
        EventSyncManager.combineEngine(engine, t)
}
