/*
 * Lets an RxJava map step call EventSyncManager.buildSyncState with the captured manager and
 * engine plus each incoming user and session id.
 */
package com.welredor.android.engine

import com.welredor.android.event.UserIdAndSessionId
import io.reactivex.functions.Function

internal class BuildSyncStateFunction(
    private val manager: EventSyncManager,
    private val engine: EventSyncEngine
) : Function<UserIdAndSessionId, Any?> {
    override fun apply(t: UserIdAndSessionId): Any? =
        EventSyncManager.buildSyncState(manager, engine, t)
}
