/*
 * Runnable that invokes a stored callback with its stored result.
 */
package com.confiant.android.sdk

internal class ResultDispatchRunnable(
    private val callback: (Result<Any, Error>) -> Unit,
    private val result: Result<Any, Error>
) : Runnable {
    override fun run() = callback(result)
}
