/*
 * Handles a finished operation's result. A failure that arrives with a WebViewBaseConfig is logged
 * and reported as a Werror. The result, success or failure, is then posted through Dispatcher to
 * the completion, if there is one. Any Throwable raised along the way is swallowed, so a throw
 * during reporting also skips the dispatch.
 */
package com.confiant.android.sdk

import android.util.Log

internal class ResultCallbackHandler(
    private val completion: Completion<Result<Any, Error>>?
) : ((Result<Any, Error>, WebViewBaseConfig?) -> Unit) {

    fun handleResult(result: Result<Any, Error>, webViewBaseConfig: WebViewBaseConfig?) {
        try {
            when (result) {
                is Result.Success -> Unit
                is Result.Failure -> {
                    // A failure without a config is neither logged nor reported, but it is still
                    // delivered to the completion.
                    if (webViewBaseConfig != null) {
                        val error = result.error
                        val localizedMessage = error.localizedMessage
                        Log.e("ConfiantSDK", "Error: <" + (localizedMessage ?: "No description") + ">")
                        val werror: Werror? = Werror.toWerror(error, webViewBaseConfig, Confiant.reportMeta())
                        // toWerror may return null, and then nothing is reported.
                        if (werror != null) {
                            Confiant.reportWerror(werror, webViewBaseConfig)
                        }
                    }
                }
            }
            if (completion != null) {
                DeliverResultRunnable(completion, result).let(Dispatcher::dispatch)
            }
        } catch (ignored: Throwable) {
        }
    }

    operator override fun invoke(p1: Result<Any, Error>, p2: WebViewBaseConfig?) = handleResult(p1, p2)

}
