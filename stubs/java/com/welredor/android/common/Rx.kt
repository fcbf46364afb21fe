// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the SDK's stream helpers and request-error mapping.
package com.welredor.android.common

import com.squareup.moshi.JsonAdapter
import com.welredor.android.common.model.RequestError
import com.welredor.android.logging.Logger
import io.reactivex.Flowable
import retrofit2.HttpException

fun <T> Flowable<T>.log(logger: Logger, message: String): Flowable<T> =
    doOnNext { logger.v { message } }

fun Int.isClientError(): Boolean = this in 400..499

/** An HTTP error whose body reads as a [RequestError] becomes an exception with its message; others stay as they are. */
fun mapToWelredorException(throwable: Throwable, errorAdapter: JsonAdapter<RequestError>): Throwable {
    val body = (throwable as? HttpException)?.response()?.errorBody()?.string() ?: return throwable
    val error = try {
        errorAdapter.fromJson(body)
    } catch (e: Exception) {
        null
    } ?: return throwable
    return RuntimeException(error.message, throwable)
}
