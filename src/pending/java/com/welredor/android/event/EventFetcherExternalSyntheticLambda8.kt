/*
 * Consumer that passes each emitted List, together with the captured fetcher and string, to
 * EventFetcher.consumeListWithValue and returns nothing.
 */
package com.welredor.android.event

import io.reactivex.functions.Consumer

class EventFetcherExternalSyntheticLambda8(val fetcher: EventFetcher, val value: String) : Consumer<Any> {
    override fun accept(obj: Any) {
        EventFetcher.consumeListWithValue(
            this.fetcher,
            this.value,
            obj as List<*>
        )
    }
}
