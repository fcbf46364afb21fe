/*
 * Receives messages posted by WebView scripts and routes them to the SDK instance. postMessage is
 * called from JavaScript, resolves the weakly held instance and WebView, and hands the body to
 * BridgeScript.dispatch as a PostMessageTask. The task then picks a handler by the body's prefix.
 * Errors found on either path are logged and, when their tags match the config's reportedTags,
 * turned into a Werror and submitted. Each stage is wrapped in catch-all handlers, so no exception
 * propagates back to the caller.
 */
package com.confiant.android.sdk

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import java.lang.ref.WeakReference
import kotlin.concurrent.withLock

/**
 * Invoked by scripts in WebViews to communicate with the SDK
 */
internal class WebView_Interface(
    instance: Confiant,
    webView: WebView,
) {
    /**
     * Runnable carrying one message body; it holds strong references to the instance and WebView
     * for as long as it is queued.
     */
    class PostMessageTask(
        private val instance: Confiant,
        private val body: String,
        private val webView: WebView,
    ) : Runnable {
        override fun run() {
            processPostMessage(body, instance, webView)
        }

        private fun processPostMessage(
            text: String,
            instance: Confiant,
            wv: WebView,
        ) {
            // Only the report handler's result is used as an error; event, log and ignored
            // messages always count as success, and a body without a known prefix yields
            // PostMessageUnknownMessage. Prefixes are tested in order, so if one started with
            // another, the earlier check would win.
            val postMessageError: Error? =
                try {
                    when {
                        // Strips exactly the prefix length before handing off; for example, a body
                        // made of the report prefix followed by "{...}" passes only "{...}".
                        text.startsWith(PostMessages.MessagePrefixes.reportPrefix()) ->
                            instance.handleReportMessage(
                                wv,
                                text.drop(PostMessages.MessagePrefixes.reportPrefixLength()),
                            )

                        text.startsWith(PostMessages.MessagePrefixes.eventPrefix()) -> {
                            instance.handleEventMessage(
                                wv,
                                text.drop(PostMessages.MessagePrefixes.eventPrefixLength()),
                            )
                            null
                        }

                        text.startsWith(PostMessages.MessagePrefixes.logPrefix()) -> {
                            instance.handleLogMessage(
                                wv,
                                text.drop(PostMessages.MessagePrefixes.logPrefixLength()),
                            )
                            null
                        }

                        text.startsWith(PostMessages.MessagePrefixes.ignoredPrefix()) -> null

                        else -> Error.PostMessageUnknownMessage.create(text)
                    }
                } catch (unexpected: Throwable) {
                    val error = Error.Unexpected.create(unexpected)
                    // Logging is guarded separately so a failure while logging cannot replace the
                    // error being returned.
                    try {
                        Log.e("AcmeMonitor", "Unexpected error $error")
                    } catch (ignored: Throwable) {
                    }
                    error
                }
            if (postMessageError != null) {
                try {
                    // The state snapshot is taken while holding the instance lock, and the config
                    // is used after the lock is released.
                    val config =
                        instance.lock.withLock {
                            instance.state
                                .snapshot()
                                .config()
                        }
                    val localizedMessage = postMessageError.localizedMessage
                    Log.e("AcmeMonitor", "Error: <${localizedMessage ?: "No description"}>")
                    // fromError returns null unless the error shares a tag with
                    // config.reportedTags, so other errors are only logged, not submitted.
                    val werror =
                        Werror.Factory.fromError(
                            postMessageError,
                            config,
                            Confiant.werrorPriority(),
                        )
                    if (werror != null) {
                        Confiant.submitWerror(werror, config)
                    }
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    /**
     * Weak references let the instance and WebView be garbage-collected while the JavaScript
     * bridge still exists; each call re-checks them.
     */
    private val instanceRef = WeakReference(instance)
    private val webViewRef = WeakReference(webView)

    /**
     * End-point that will be called by the WebView as a JavaScript method.
     * [body] is a message whose prefix selects how it is handled.
     */
    @JavascriptInterface
    fun postMessage(body: String) {
        val instanceResult: Pair<Result<Confiant, Error>, Config?> =
            try {
                when (val instanceInner = instanceRef.get()) {
                    // A cleared instance reference yields PostMessageInstanceMissing rather than
                    // an exception.
                    null -> Pair(Result.Failure(Error.PostMessageInstanceMissing), null)
                    else -> Pair(Result.Success(instanceInner), null)
                }
            } catch (unexpected: Throwable) {
                val error = Error.Unexpected.create(unexpected)
                try {
                    Log.e("AcmeMonitor", "Unexpected error $error")
                } catch (ignored: Throwable) {
                }
                Pair(Result.Failure(error), null)
            }
        val result = instanceResult.first
        try {
            if (result is Result.Failure) {
                // Without an instance no config is known, so the error is only reported when one is present
                val config = instanceResult.second
                if (config != null) {
                    val error = result.error
                    val localizedMessage = error.localizedMessage
                    Log.e("AcmeMonitor", "Error: <${localizedMessage ?: "No description"}>")
                    val werror = Werror.Factory.fromError(error, config, Confiant.werrorPriority())
                    if (werror != null) {
                        Confiant.submitWerror(werror, config)
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
        // When the instance is missing, nothing further happens and the body is dropped.
        when (result) {
            is Result.Success -> {
                val instanceInner = result.value
                val postMessageError: Error? =
                    try {
                        // A WebView collected since registration yields PostMessageWebViewMissing,
                        // and the message is not dispatched.
                        val webViewInner = webViewRef.get()
                        if (webViewInner == null) {
                            Error.PostMessageWebViewMissing
                        } else {
                            // Handling happens in the dispatched task, not in this call; an
                            // exception thrown by dispatch becomes an Unexpected error.
                            BridgeScript.dispatch(PostMessageTask(instanceInner, body, webViewInner))
                            null
                        }
                    } catch (unexpected: Throwable) {
                        val error = Error.Unexpected.create(unexpected)
                        try {
                            Log.e("AcmeMonitor", "Unexpected error $error")
                        } catch (ignored: Throwable) {
                        }
                        error
                    }
                if (postMessageError != null) {
                    try {
                        // Follows the same reporting sequence as PostMessageTask: read the config
                        // under the lock, log, then submit only a tag-matched Werror.
                        val config =
                            instanceInner.lock.withLock {
                                instanceInner.state
                                    .snapshot()
                                    .config()
                            }
                        val localizedMessage = postMessageError.localizedMessage
                        Log.e("AcmeMonitor", "Error: <${localizedMessage ?: "No description"}>")
                        val werror = Werror.Factory.fromError(postMessageError, config, Confiant.werrorPriority())
                        if (werror != null) {
                            Confiant.submitWerror(werror, config)
                        }
                    } catch (ignored: Throwable) {
                    }
                }
            }

            is Result.Failure -> {}
        }
    }
}
