/*
 * Defers EventSyncManager.fetchSessionId for the captured manager until call runs, as a Callable.
 */
package com.welredor.android.engine

import java.util.concurrent.Callable

internal class FetchSessionIdCallable(
    private val manager: EventSyncManager
) : Callable<Any?> {
    override fun call(): Any? = EventSyncManager.fetchSessionId(manager)
}
