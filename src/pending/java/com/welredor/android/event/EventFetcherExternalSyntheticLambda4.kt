/*
 * Mapping step that casts each emitted value to List and returns EventFetcher.processListWithValue
 * for the captured fetcher and string.
 */
package com.welredor.android.event

import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda4(val fetcher: EventFetcher, val value: String) : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.processListWithValue(
            this.fetcher,
            this.value,
            obj as List<*>
        )
    }
}
