/*
 * Binds one UserIdAndSessionId at construction and passes it with every incoming list to
 * EventSyncManager.mapListForSession.
 */
package com.welredor.android.engine

import com.welredor.android.event.UserIdAndSessionId
import io.reactivex.functions.Function

internal class MapListForSessionFunction(
    private val id: UserIdAndSessionId
) : Function<List<*>, Any?> {
    override fun apply(t: List<*>): Any? = EventSyncManager.mapListForSession(id, t)
}
