/*
 * Adapts RhinoEventSyncEngine.close to RxJava's Consumer interface, closing each engine passed to
 * accept.
 */
package com.welredor.android.engine

import com.welredor.android.rhinoengine.RhinoEventSyncEngine
import io.reactivex.functions.Consumer

internal class CloseRhinoEngineConsumer : Consumer<RhinoEventSyncEngine> {
    override fun accept(t: RhinoEventSyncEngine) {
        t.close()
    }
}
