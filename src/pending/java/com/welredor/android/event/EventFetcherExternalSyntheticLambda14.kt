/*
 * Casts each emitted value to Sequence and calls EventFetcher.processSequence with the captured
 * pair, fetcher and string ahead of it; non-Sequence input throws ClassCastException.
 */
package com.welredor.android.event

import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda14(
    val pair: Pair<*, *>,
    val fetcher: EventFetcher,
    val value: String
) : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.processSequence(
            this.pair,
            this.fetcher,
            this.value,
            obj as Sequence<*>
        )
    }
}
