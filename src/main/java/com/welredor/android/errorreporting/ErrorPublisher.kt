/*
 * Uploads stored error records to the error API while the device has a network connection. publish
 * watches connectivity, and each change to connected starts doPublishErrors, which reads
 * unpublished errors from the DAO and sends each one through publishError. A record is marked
 * reported after a successful upload or an HTTP client error. A change to disconnected cancels the
 * running upload.
 */
package com.welredor.android.errorreporting

import android.database.sqlite.SQLiteBlobTooBigException

import com.welredor.android.common.isClientError
import com.welredor.android.common.log
import com.welredor.android.errorreporting.api.ErrorApi
import com.welredor.android.errorreporting.api.model.ReportErrorBody
import com.welredor.android.errorreporting.db.ErrorDao
import com.welredor.android.errorreporting.db.model.ErrorEntity
import com.welredor.android.logging.Logger
import com.welredor.android.network.NetworkConnectivityProvider
import com.welredor.android.network.NetworkErrorHandler

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

import retrofit2.HttpException

internal class ErrorPublisher(
    private val api: ErrorApi,
    private val dao: ErrorDao,
    private val networkConnectivityProvider: NetworkConnectivityProvider,
    private val networkErrorHandler: NetworkErrorHandler,
    private val logger: Logger,
) {

    /**
     * Mapping to a boolean and dropping repeats means only a real change between connected and not
     * connected restarts the work; switchMap disposes the previous inner stream on each change.
     */
    internal fun publish(): Completable = networkConnectivityProvider.observable
        .map { it != NetworkConnectivityProvider.Status.NOT_CONNECTED }
        .distinctUntilChanged()
        .switchMapCompletable { isConnected ->
            when (isConnected) {
                false -> Completable.never()
                true -> doPublishErrors()
            }
        }

    /**
     * If the query fails with an oversized row, the whole error table is wiped and the stream ends
     * empty instead of failing publish.
     */
    private fun doPublishErrors(): Completable = dao.unpublishedErrors()
        .doOnError {
            if (it is SQLiteBlobTooBigException) dao.deleteAllErrors()
        }
        .onErrorResumeNext { it: Throwable ->
            if (it is SQLiteBlobTooBigException) Flowable.empty()
            else Flowable.error(it)
        }
        .filter { it.isNotEmpty() }
        .log(logger, "Attempting to publish errors")
        .flatMapCompletable { errors ->
            Observable.fromIterable(errors).flatMapCompletable { publishError(it) }
        }

    /**
     * onErrorComplete swallows other failures, so one bad record never stops the rest; those stay
     * unpublished for a later pass.
     */
    private fun publishError(error: ErrorEntity): Completable = api.reportError(error.toReportErrorBody())
        .toSingleDefault(true)
        .compose(networkErrorHandler.retryWhenConnected())
        .ignoreElement()
        .doOnError {
            // Client errors will never succeed on retry, so mark them as reported
            if (it is HttpException && it.code().isClientError()) dao.setReported(error.id)
        }
        .doOnComplete {
            dao.setReported(error.id)
        }
        .onErrorComplete()

    private fun ErrorEntity.toReportErrorBody() = ReportErrorBody(
        userId = userId,
        domain = domain,
        url = url,
        referrer = referrer,
        errorMessage = errorMessage,
        stackTrace = stackTrace,
        details = additionalDetails,
        userAgent = userAgent,
    )
}
