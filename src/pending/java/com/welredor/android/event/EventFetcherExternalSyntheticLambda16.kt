/*
 * Stateless mapping step that passes each emitted SdkConfiguration to
 * EventFetcher.mapSdkConfiguration and emits its result.
 */
package com.welredor.android.event

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda16 : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.mapSdkConfiguration(obj as SdkConfiguration)
    }
}
