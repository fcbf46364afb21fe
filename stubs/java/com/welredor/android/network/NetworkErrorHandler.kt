// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the network error rules: log an error, retry when connected (no network monitor here: always connected, no retry).
package com.welredor.android.network

import android.util.Log
import io.reactivex.SingleTransformer

class NetworkErrorHandler {
    fun <T> retryWhenConnected(): SingleTransformer<T, T> = SingleTransformer { it }

    fun <T> logError(message: () -> String): SingleTransformer<T, T> =
        SingleTransformer { upstream -> upstream.doOnError { Log.w("Welredor", message(), it) } }
}
