/*
 * Casts each emitted value to List and passes it, with the captured fetcher, to
 * EventFetcher.handleEventList.
 */
package com.welredor.android.event

import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda10(val fetcher: EventFetcher) : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.handleEventList(this.fetcher, obj as List<*>)
    }
}
