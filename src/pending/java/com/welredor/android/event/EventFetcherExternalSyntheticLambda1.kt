/*
 * Mapping step that casts each emitted value to List and hands it to
 * EventFetcher.processFetchedList, after the captured fetcher, string and flag.
 */
package com.welredor.android.event

import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda1(val fetcher: EventFetcher, val value: String, val flag: Boolean) :
    Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.processFetchedList(
            this.fetcher,
            this.value,
            this.flag,
            obj as List<*>
        )
    }
}
