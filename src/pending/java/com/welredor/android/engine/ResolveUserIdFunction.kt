/*
 * Function that resolves each incoming string through EventSyncManager.resolveUserId using the
 * captured manager.
 */
package com.welredor.android.engine

import io.reactivex.functions.Function

internal class ResolveUserIdFunction(
    private val manager: EventSyncManager
) : Function<String, Any?> {
    override fun apply(t: String): Any? = EventSyncManager.resolveUserId(manager, t)
}
