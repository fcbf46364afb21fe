/*
 * Callable that runs EventFetcher.callFetch with the captured fetcher, string and flag each time
 * call is invoked.
 */
package com.welredor.android.event

import java.util.concurrent.Callable

class EventFetcherExternalSyntheticLambda3(val fetcher: EventFetcher, val value: String, val flag: Boolean) :
    Callable<Any> {
    override fun call(): Any {
        return EventFetcher.callFetch(this.fetcher, this.value, this.flag)
    }
}
