/*
 * Forwards a WebView's render process loss to a Confiant instance that is held only weakly, so
 * this client never keeps that instance alive. The lookup, the forward, each log call and the
 * report each run inside their own try block. A failed lookup or a failed forward becomes an
 * Error.Unexpected and is logged, and a failed forward is also reported along with the current
 * configuration.
 */
package com.confiant.android.sdk

import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.ref.WeakReference
import kotlin.concurrent.withLock

/**
 * A [WebViewClient] that passes render process crashes to its `Confiant` instance.
 */
class ConfiantNativeScanningWebViewClient(
    @JvmField val weak_confiant: WeakReference<Confiant>,
): WebViewClient() {

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        val result = try {
            Result.Success(weak_confiant.get())
        } catch (e: Throwable) {
            val unexpected = Error.Unexpected.create(e)
            try {
                Log.e("ConfiantSDK", "Unexpected error $unexpected")
            } catch (ignored: Throwable) {
            }
            Result.Failure(unexpected)
        }
        // A collected instance and a failed lookup both end up here as null, and then nothing is
        // forwarded.
        val confiant = when (result) {
            is Result.Success -> result.value as Confiant?
            is Result.Failure -> null
        }
        if (confiant != null) {
            var unexpected: Error.Unexpected? = null
            try {
                confiant.onRenderProcessGone(view, detail.didCrash(), detail.rendererPriorityAtExit())
            } catch (e: Throwable) {
                unexpected = Error.Unexpected.create(e)
                try {
                    Log.e("ConfiantSDK", "Unexpected error $unexpected")
                } catch (ignored: Throwable) {
                }
            }
            if (unexpected != null) {
                // Report the failure together with the current configuration
                try {
                    // The configuration is read under the instance's lock. Werror.from may return
                    // null, and in that case no report is sent.
                    val config = confiant.lock.withLock {
                        confiant.configStore.current().config()
                    }
                    val localizedMessage = unexpected.localizedMessage
                    Log.e("ConfiantSDK", "Error: <" + (localizedMessage ?: "No description") + ">")
                    val werror = Werror.from(unexpected, config, Confiant.environment())
                    if (werror != null) {
                        Confiant.reportError(werror, config)
                    }
                } catch (ignored: Throwable) {
                }
            }
        }
        // Returning true tells the WebView that the loss was handled, so the system does not kill
        // the app. It is returned on every path.
        return true
    }
}
