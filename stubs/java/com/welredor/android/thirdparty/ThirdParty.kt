// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the third-party data processors.
package com.welredor.android.thirdparty

import com.welredor.android.engine.EventSyncQueryStateProvider
import io.reactivex.Completable
import io.reactivex.Observable

interface ThirdPartyDataProcessor {
    fun process(): Completable

    fun thirdPartyDataObservable(): Observable<Map<String, List<String>>>
}

interface ThirdPartyDataEventProcessor {
    fun process(userQueries: Pair<String, Set<String>>, queryStateProvider: EventSyncQueryStateProvider): Completable
}
