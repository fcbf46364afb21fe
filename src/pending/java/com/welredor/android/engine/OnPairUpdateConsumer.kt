/*
 * Consumer forwarding each emitted pair, along with the captured manager, to
 * EventSyncManager.onPairUpdate.
 */
package com.welredor.android.engine

import io.reactivex.functions.Consumer

internal class OnPairUpdateConsumer(
    private val manager: EventSyncManager
) : Consumer<Pair<*, *>> {
    override fun accept(t: Pair<*, *>) {
        EventSyncManager.onPairUpdate(manager, t)
    }
}
