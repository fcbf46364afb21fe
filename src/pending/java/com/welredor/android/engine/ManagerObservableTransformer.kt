/*
 * Plugs EventSyncManager.transformObservable into Observable.compose: apply hands the captured
 * manager and the upstream to it and returns its result directly.
 */
package com.welredor.android.engine

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class ManagerObservableTransformer(
    private val manager: EventSyncManager
) : ObservableTransformer<Any?, Any?> {
    override fun apply(upstream: Observable<Any?>): ObservableSource<Any?> =
        EventSyncManager.transformObservable(manager, upstream)
}
