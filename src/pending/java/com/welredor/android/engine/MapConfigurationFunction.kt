/*
 * Stateless RxJava Function that forwards each SdkConfiguration to
 * EventSyncManager.mapConfiguration and returns its result.
 */
package com.welredor.android.engine

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.functions.Function

internal class MapConfigurationFunction : Function<SdkConfiguration, Any?> {
    override fun apply(t: SdkConfiguration): Any? = EventSyncManager.mapConfiguration(t)
}
