// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// a named stored value (kept in memory here) and the SDK's stream helpers for developer messages.
package com.welredor.android.common

import com.welredor.android.logging.Logger
import io.reactivex.Observable
import io.reactivex.Single

class NamedRepositoryAdapter<T>(private val toRaw: (T) -> String = { it.toString() }) {
    private var value: T? = null

    fun get(): T? = value

    fun store(value: T) {
        this.value = value
    }

    fun getRaw(): String? = value?.let(toRaw)
}

/** Each value paired with the one before it (the first value is paired with itself). */
fun <T : Any> Observable<T>.pairWithPrevious(): Observable<Pair<T, T>> =
    scan(emptyList<T>()) { last, value -> (last.takeLast(1) + value) }
        .skip(1)
        .map { if (it.size == 1) it[0] to it[0] else it[0] to it[1] }

fun <T : Any> Single<T>.printDeveloperMessageOnError(logger: Logger, action: String): Single<T> =
    doOnError { logger.v { "Error $action: ${it.message}" } }

fun <T : Any> Single<T>.printDeveloperMessageOnSuccess(logger: Logger, message: (T) -> String): Single<T> =
    doOnSuccess { logger.v { message(it) } }
