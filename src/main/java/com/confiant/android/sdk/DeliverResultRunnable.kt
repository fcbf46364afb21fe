/*
 * Runnable that passes its stored result to completion.done when run.
 */
package com.confiant.android.sdk

internal class DeliverResultRunnable(
    private val completion: Completion<Result<Any, Error>>,
    private val result: Result<Any, Error>
) : Runnable {
    override fun run() = completion.done(result)
}
