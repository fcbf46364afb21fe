/*
 * Stores error reports in a local database, limited by a quota over a rolling time window. report
 * skips HTTP errors and uses an atomic flag to refuse nested calls. It then zips the first user
 * id, the first configuration and a header taken from the script into one Single. From these it
 * counts the errors stored since the window start and inserts a new unpublished entity only below
 * the configured limit. It then drops the errors older than the window.
 */
package com.welredor.android.errorreporting

import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.common.UserAgentProvider
import com.welredor.android.config.ConfigProvider
import com.welredor.android.engine.ScriptProvider
import com.welredor.android.errorreporting.db.ErrorDao
import com.welredor.android.errorreporting.db.model.ErrorEntity
import com.welredor.android.identify.UserIdProvider
import com.welredor.android.logging.Logger
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.Regex
import kotlin.text.RegexOption
import kotlin.text.take
import retrofit2.HttpException

internal class ErrorReporterImpl(
    private val configProvider: ConfigProvider,
    private val scriptProvider: ScriptProvider,
    private val dao: ErrorDao,
    private val userIdProvider: UserIdProvider,
    private val userAgentProvider: UserAgentProvider,
    private val manufacturer: String,
    private val osVersion: String,
    private val appId: String,
    private val appVersion: String,
    private val logger: Logger,
    private val currentTimeFunc: () -> Long
) : ErrorReporter {
    /**
     * True while a report call is inside its try block. synchronized is reentrant, so a nested
     * report on the same thread gets past the lock and sees true here.
     */
    private val reportingError = AtomicBoolean()

    override fun report(
        message: String,
        throwable: Throwable?
    ) {
        synchronized(this) {
            if (throwable is HttpException) {
                // Ignore if HTTP error
                return
            }

            // getAndSet reads the old value and sets true in one step, so a nested call returns
            // here instead of recursing.
            val reportingError = reportingError.getAndSet(true)
            if (reportingError) {
                // We are already reporting an error, dont report
                logger.e(message = { "Loop detected" }, throwable = IllegalStateException("Loop detected"))
                return
            }

            try {
                val userIdStream = userIdProvider.userIdObservable().firstOrError()
                val configStream = configProvider.configuration.firstOrError()
                val scriptInfoObs = scriptProvider.script
                    .firstOrError()
                    .map { script ->
                        SCRIPT_HEADER_REGEX.matchEntire(script)
                            .toOption()
                            .map { it.groupValues[1].take(MAX_EXTRACTED_HEADER_SIZE) }
                            .getOrElse { "" }
                    }
                    .onErrorReturn { "" }

                // Takes one value from each of the three sources and runs the quota check only
                // when all three succeed. Any failure goes to onError.
                Singles.zip(userIdStream, configStream, scriptInfoObs)
                    .flatMapCompletable { (userId, config, scriptInfo) ->
                        val timeBefore = Date(currentTimeFunc() - config.errorQuotaPeriodInSeconds * 1000L)
                        // Uses only the first count. With limit 5, a count of 4 inserts and a
                        // count of 5 skips, but old errors are still dropped either way.
                        dao.countErrors(timeBefore)
                            .firstOrError()
                            .doOnSuccess { errorCount ->
                                if (errorCount < config.errorQuotaLimit) {
                                    // Below quota
                                    dao.reportError(
                                        ErrorEntity(
                                            reportedAt = Date(currentTimeFunc()),
                                            published = false,
                                            userId = userId,
                                            errorDescription = message.take(MAX_SIZE),
                                            stackTrace = throwable?.let(::stackTraceToString),
                                            sdkVersion = "Android SDK v1.5.12 (37)",
                                            userAgent = userAgentProvider.userAgent,
                                            scriptInfo = scriptInfo,
                                            appInfo = "$appId ($appVersion)",
                                            osInfo = "$manufacturer ($osVersion)"
                                        )
                                    )
                                }

                                // Clean all errors outside of the quota window
                                dao.dropErrors(timeBefore)
                            }.ignoreElement()
                    }
                    .subscribeBy(
                        onError = {
                            logger.e(message = { "Failed to report error" }, throwable = it)
                        },
                        onComplete = { }
                    )
            } catch (t: Throwable) {
                // Catches only what throws while the chain is built and subscribed. Errors raised
                // inside the chain reach onError instead.
                logger.e(message = { "Cannot handle error reporting" }, throwable = t)
            } finally {
                // Cleared in finally, so the next call can report even after an exception.
                this.reportingError.set(false)
            }
        }
    }

    /**
     * Writes printStackTrace output into an in-memory buffer and returns it as a String.
     */
    private fun stackTraceToString(throwable: Throwable): String {
        val outputStream = ByteArrayOutputStream()
        val printStream = PrintStream(outputStream)
        throwable.printStackTrace(printStream)
        return outputStream.toString("UTF-8")
    }

    companion object {
        const val MAX_EXTRACTED_HEADER_SIZE = 100
        private const val MAX_SIZE = 10240
        /**
         * DOT_MATCHES_ALL lets the trailing .* run over newlines, so matchEntire can consume the
         * rest of a multi-line script.
         */
        private val SCRIPT_HEADER_REGEX = Regex("/\\*\\! (.*?) \\*/.*", RegexOption.DOT_MATCHES_ALL)
    }
}
