/*
 * Waits for a WebView to be attached to a window, then calls onWebViewAttached on Confiant. It
 * reaches both through weak references, so if either has been cleared the call is skipped. A
 * Throwable from that call is wrapped, logged and reported as a Werror with the current config,
 * and failures while reporting are swallowed.
 */
package com.confiant.android.sdk

import android.util.Log
import android.view.View
import android.webkit.WebView
import java.lang.ref.WeakReference
import kotlin.concurrent.withLock

internal class ViewAttachListener(
    private val view: WebView,
    private val confiant: Confiant,
    private val confiantRef: WeakReference<Confiant>,
    private val viewRef: WeakReference<WebView>
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(attachedView: View) {
        // Unregistering first means the listener acts only on the first attach.
        view.removeOnAttachStateChangeListener(this)
        val unexpected: Error.Unexpected? = try {
            confiantRef.get()?.let { confiant ->
                viewRef.get()?.let { view ->
                    confiant.onWebViewAttached(view)
                }
            }
            null
        } catch (throwable: Throwable) {
            Error.Unexpected.wrap(throwable).also { error ->
                // Logging must never break the error path
                try {
                    Log.e("ConfiantSDK", "Unexpected error $error")
                } catch (ignored: Throwable) {
                }
            }
        }
        if (unexpected != null) {
            try {
                // The config is read from the strongly held confiant field while holding its lock.
                val config = confiant.lock.withLock { confiant.configStore.current().config() }
                val localizedMessage = unexpected.localizedMessage
                Log.e("ConfiantSDK", "Error: <" + (localizedMessage ?: "No description") + ">")
                val werror: Werror? = Werror.toWerror(unexpected, config, Confiant.reportMeta())
                if (werror != null) {
                    Confiant.reportWerror(werror, config)
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Detaching needs no handling.
     */
    override fun onViewDetachedFromWindow(attachedView: View) = Unit

}
