/*
 * Intercepts WebView.loadDataWithBaseURL so the SDK instance can rewrite the HTML before the page
 * loads. The primary instance is used if set, otherwise a fallback instance, each read under the
 * shared lock, and only the primary one rewrites. The HTML, rewritten or not, is then forwarded to
 * the original implementation with the hook paused, in a way chosen by Runtime.originalCallPolicy.
 * Errors are reported after any forwarded load, and unexpected throwables are caught and reported
 * instead of escaping.
 */
package com.confiant.android.sdk

import android.util.Log
import android.webkit.WebView
import kotlin.concurrent.withLock

internal abstract class WebView_Hooks protected constructor() : WebView(null) {
    override fun loadDataWithBaseURL(
        baseUrl: String?,
        originalHTMLString: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        // Every call below, including the forwarded load, goes to this reinterpreted object rather
        // than to the receiver directly.
        val originalWebView = Runtime.unsafeCastToWebView(this)

        try {
            val instance = Confiant.lock.withLock { Confiant.instance }
            // The Boolean records which instance was found: true for the primary, false for the
            // fallback, which later refuses to rewrite.
            val instanceResult: Result<Pair<Confiant, Boolean>, Error> = if (instance == null) {
                val fallbackInstance = Confiant.lock.withLock { Confiant.fallbackInstance }
                if (fallbackInstance == null) {
                    Result.Failure(Error.HookLMissingInstance.error)
                } else {
                    Result.Success(Pair(fallbackInstance, false))
                }
            } else {
                Result.Success(Pair(instance, true))
            }

            val confiant = when (instanceResult) {
                is Result.Success -> instanceResult.value
                is Result.Failure -> {
                    // With no instance at all, the error goes to the static handler and the method
                    // returns before any load is forwarded.
                    Confiant.handleError(instanceResult.error)
                    return
                }
            }

            val hookId = confiant.first.stashId
            val error: Error?
            if (hookId == null) {
                error = Error.HookMissingStash.error
            } else {
                val result: Result<String, Error> = when (confiant.second) {
                    // The HTML is left unchanged when the WebView's class has no canonical name,
                    // when no scanning class is set, or when the class is the scanning class
                    // itself. Any other class goes through rewriteHtml.
                    true -> originalWebView.javaClass.canonicalName?.let {
                        val scanningClassName =
                            ConfiantNativeScanningWebView_a2dcc428_1ed3_4e45_887e_7ffe44c4ac7d.scanningClassName
                        if (scanningClassName == null || it == scanningClassName) {
                            Result.Success(originalHTMLString)
                        } else {
                            confiant.first.rewriteHtml(
                                originalWebView,
                                originalHTMLString, baseUrl
                            )
                        }
                    } ?: Result.Success(originalHTMLString)

                    false -> {
                        Log.e("ConfiantSDK", "passby ildwbu")
                        Result.Failure(Error.HookUsingIncompleteInstance.error)
                    }
                }

                // If rewriting fails, the original HTML is still loaded and the error is kept so
                // it can be reported after the load.
                val (rewrittenHTMLString, rewriteError) = when (result) {
                    is Result.Success -> Pair(result.value, null)
                    is Result.Failure -> Pair(originalHTMLString, result.error)
                }
                error = rewriteError

                // The hook is paused so that the call reaches the original implementation.
                val originalCallPolicy = Runtime.originalCallPolicy
                // Policy 1 calls the method again from Kotlin, while policy 2 calls the original
                // through native code with the five arguments in their declared order. Unpausing
                // sits in finally, so a throwing load never leaves the hook paused.
                when (originalCallPolicy) {
                    1 -> {
                        Runtime.pauseHook(hookId)
                        try {
                            originalWebView.loadDataWithBaseURL(
                                baseUrl,
                                rewrittenHTMLString,
                                mimeType,
                                encoding,
                                historyUrl
                            )
                        } finally {
                            Runtime.unpauseHook(hookId)
                        }
                    }

                    2 -> {
                        Runtime.pauseHook(hookId)
                        try {
                            Runtime.nativeInvokeCallOriginalVoidMethod(
                                hookId,
                                originalWebView,
                                arrayOf(baseUrl, rewrittenHTMLString, mimeType, encoding, historyUrl)
                            )
                        } finally {
                            Runtime.unpauseHook(hookId)
                        }
                    }

                    else -> {
                        // Any other policy value is logged, so 3 gives "error call ldwbu op <3>",
                        // and is then handled like policy 1.
                        Log.e(
                            "ConfiantSDK",
                            String.format(
                                "error call ldwbu op <%1\$d>",
                                originalCallPolicy
                            )
                        )
                        Runtime.pauseHook(hookId)
                        try {
                            originalWebView.loadDataWithBaseURL(
                                baseUrl,
                                rewrittenHTMLString,
                                mimeType,
                                encoding,
                                historyUrl
                            )
                        } finally {
                            Runtime.unpauseHook(hookId)
                        }
                    }
                }
            }

            // Reporting goes to the instance that was found rather than to the static handler, and
            // a throwing handler never reaches the outer catch.
            error?.let { e1 ->
                try {
                    confiant.first.handleError(e1)
                } catch (ignored: Throwable) {
                    // Failures while reporting are ignored.
                }
            }
        } catch (e2: Throwable) {
            // Anything thrown above, including from the forwarded load, is wrapped in
            // Error.Unexpected and reported instead of propagating to the WebView caller.
            Confiant.handleError(Error.Unexpected.create(e2))
        }
    }
}
