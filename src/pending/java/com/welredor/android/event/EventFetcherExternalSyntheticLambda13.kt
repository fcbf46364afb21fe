/*
 * SingleTransformer for Single.compose that hands the whole upstream Single, with the captured
 * fetcher, to EventFetcher.transformSingle and returns its result.
 */
package com.welredor.android.event

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class EventFetcherExternalSyntheticLambda13(val fetcher: EventFetcher) : SingleTransformer<Any, Any> {
    override fun apply(single: Single<Any>): SingleSource<Any> {
        return EventFetcher.transformSingle(this.fetcher, single)
    }
}
