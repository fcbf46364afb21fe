/*
 * Casts each emitted value to Throwable and returns EventFetcher.handleError for it.
 */
package com.welredor.android.event

import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda7 : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.handleError(obj as Throwable)
    }
}
