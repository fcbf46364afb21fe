/*
 * RxJava Consumer that reports each emitted EventSyncEngine, with the captured manager, to
 * EventSyncManager.onEngineCreated.
 */
package com.welredor.android.engine

import io.reactivex.functions.Consumer

internal class OnEngineCreatedConsumer(
    private val manager: EventSyncManager
) : Consumer<EventSyncEngine> {
    override fun accept(t: EventSyncEngine) {
        EventSyncManager.onEngineCreated(manager, t)
    }
}
