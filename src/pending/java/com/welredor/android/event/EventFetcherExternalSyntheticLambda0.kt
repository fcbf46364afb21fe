/*
 * Casts each RxJava input to Pair and returns EventFetcher.mapPairResult for it.
 */
package com.welredor.android.event

import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda0 : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.mapPairResult(obj as Pair<*, *>)
    }
}
