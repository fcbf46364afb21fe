/*
 * Consumer that sends each emitted seven-element arrow Tuple7 to EventFetcher.updateStateTracker,
 * along with the captured fetcher and tracker; it returns nothing for downstream to use.
 */
package com.welredor.android.event

import arrow.core.Tuple7
import com.welredor.android.engine.EventSyncEngineStateTracker
import io.reactivex.functions.Consumer

class EventFetcherExternalSyntheticLambda17(
    val fetcher: EventFetcher,
    val tracker: EventSyncEngineStateTracker
) : Consumer<Any> {
    override fun accept(obj: Any) {
        EventFetcher.updateStateTracker(
            this.fetcher,
            this.tracker,
            obj as Tuple7<*, *, *, *, *, *, *>
        )
    }
}
