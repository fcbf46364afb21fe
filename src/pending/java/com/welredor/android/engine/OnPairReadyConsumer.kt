/*
 * Consumer forwarding each emitted pair, along with the captured manager, to
 * EventSyncManager.onPairReady.
 */
package com.welredor.android.engine

import io.reactivex.functions.Consumer

internal class OnPairReadyConsumer(
    private val manager: EventSyncManager
) : Consumer<Pair<*, *>> {
    override fun accept(t: Pair<*, *>) {
        EventSyncManager.onPairReady(manager, t)
    }
}
