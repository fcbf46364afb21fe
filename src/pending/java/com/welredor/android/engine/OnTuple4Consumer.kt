/*
 * Consumer that hands each four-element tuple, with the captured manager, to
 * EventSyncManager.onTuple4.
 */
package com.welredor.android.engine

import arrow.core.Tuple4
import io.reactivex.functions.Consumer

internal class OnTuple4Consumer(
    private val manager: EventSyncManager
) : Consumer<Tuple4<*, *, *, *>> {
    override fun accept(t: Tuple4<*, *, *, *>) {
        EventSyncManager.onTuple4(manager, t)
    }
}
