/*
 * Stateless mapping step that casts each emitted value to SdkConfiguration and returns
 * EventFetcher.selectSdkConfigurationValue for it.
 */
package com.welredor.android.event

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda5 : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.selectSdkConfigurationValue(obj as SdkConfiguration)
    }
}
