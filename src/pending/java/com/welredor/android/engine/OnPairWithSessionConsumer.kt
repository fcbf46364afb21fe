/*
 * Consumer that binds a manager and one UserIdAndSessionId at construction and passes both with
 * each emitted pair to EventSyncManager.onPairWithSession.
 */
package com.welredor.android.engine

import com.welredor.android.event.UserIdAndSessionId
import io.reactivex.functions.Consumer

internal class OnPairWithSessionConsumer(
    private val manager: EventSyncManager,
    private val id: UserIdAndSessionId
) : Consumer<Pair<*, *>> {
    override fun accept(t: Pair<*, *>) {
        EventSyncManager.onPairWithSession(manager, id, t)
    }
}
