/*
 * Stateless RxJava Function handing each RhinoEventSyncEngine to EventSyncManager.mapRhinoEngine
 * and returning its result.
 */
package com.welredor.android.engine

import com.welredor.android.rhinoengine.RhinoEventSyncEngine
import io.reactivex.functions.Function

internal class MapRhinoEngineFunction : Function<RhinoEventSyncEngine, Any?> {
    override fun apply(t: RhinoEventSyncEngine): Any? = EventSyncManager.mapRhinoEngine(t)
}
