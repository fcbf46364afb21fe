/*
 * Casts each emitted value to Pair and returns EventFetcher.handlePair for the captured fetcher
 * and that pair.
 */
package com.welredor.android.event

import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda12(val fetcher: EventFetcher) : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.handlePair(this.fetcher, obj as Pair<*, *>)
    }
}
