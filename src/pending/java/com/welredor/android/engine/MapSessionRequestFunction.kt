/*
 * Forwards each UserIdAndSessionId, with the captured manager, to
 * EventSyncManager.mapSessionRequest and returns what it produces.
 */
package com.welredor.android.engine

import com.welredor.android.event.UserIdAndSessionId
import io.reactivex.functions.Function

internal class MapSessionRequestFunction(
    private val manager: EventSyncManager
) : Function<UserIdAndSessionId, Any?> {
    override fun apply(t: UserIdAndSessionId): Any? = EventSyncManager.mapSessionRequest(manager, t)
}
