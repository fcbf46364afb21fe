/*
 * Maps each emitted List through EventFetcher.combineLists, passing the list captured at
 * construction as the first argument.
 */
package com.welredor.android.event

import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda11(val list: List<*>) : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.combineLists(this.list, obj as List<*>)
    }
}
