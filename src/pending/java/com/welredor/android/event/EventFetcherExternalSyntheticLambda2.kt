/*
 * Casts each emitted value to Pair and maps it through EventFetcher.handlePairWithValue, passing
 * the captured fetcher and string first.
 */
package com.welredor.android.event

import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda2(val fetcher: EventFetcher, val value: String) : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.handlePairWithValue(
            this.fetcher,
            this.value,
            obj as Pair<*, *>
        )
    }
}
