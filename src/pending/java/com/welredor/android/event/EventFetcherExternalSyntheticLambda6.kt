/*
 * Casts each emitted value to Long and returns EventFetcher.fetchOnTick for it, passing the
 * captured fetcher, string and flag first.
 */
package com.welredor.android.event

import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda6(val fetcher: EventFetcher, val value: String, val flag: Boolean) :
    Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.fetchOnTick(
            this.fetcher,
            this.value,
            this.flag,
            obj as Long
        )
    }
}
