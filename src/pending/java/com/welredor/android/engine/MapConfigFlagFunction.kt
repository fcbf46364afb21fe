/*
 * Exposes EventSyncManager.mapConfigFlag as a stateless RxJava Function over each SdkConfiguration
 * emission.
 */
package com.welredor.android.engine

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.functions.Function

internal class MapConfigFlagFunction : Function<SdkConfiguration, Any?> {
    override fun apply(t: SdkConfiguration): Any? = EventSyncManager.mapConfigFlag(t)
}
