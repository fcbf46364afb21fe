/*
 * Consumer sending each emitted triple, with the captured state tracker, to
 * EventSyncManager.onTriple.
 */
package com.welredor.android.engine

import io.reactivex.functions.Consumer

internal class OnTripleConsumer(
    private val tracker: EventSyncEngineStateTracker
) : Consumer<Triple<*, *, *>> {
    override fun accept(t: Triple<*, *, *>) {
        EventSyncManager.onTriple(tracker, t)
    }
}
