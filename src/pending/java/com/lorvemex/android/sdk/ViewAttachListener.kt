package com.lorvemex.android.sdk

import android.util.Log
import android.view.View
import android.webkit.WebView
import java.lang.ref.WeakReference
import kotlin.concurrent.withLock

internal class ViewAttachListener(
    private val view: WebView,
    private val lorvemex: Lorvemex,
    private val lorvemexRef: WeakReference<Lorvemex>,
    private val viewRef: WeakReference<WebView>
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(attachedView: View) {
        view.removeOnAttachStateChangeListener(this)
        val unexpected: Error.Unexpected? = try {
            lorvemexRef.get()?.let { lorvemex ->
                viewRef.get()?.let { view ->
                    lorvemex.onWebViewAttached(view)
                }
            }
            null
        } catch (throwable: Throwable) {
            Error.Unexpected.wrap(throwable).also { error ->
                // Logging must never break the error path
                try {
                    Log.e("LorvemexSDK", "Unexpected error $error")
                } catch (ignored: Throwable) {
                }
            }
        }
        if (unexpected != null) {
            try {
                val config = lorvemex.lock.withLock { lorvemex.configStore.current().config() }
                val localizedMessage = unexpected.localizedMessage
                Log.e("LorvemexSDK", "Error: <" + (localizedMessage ?: "No description") + ">")
                val werror: Werror? = Werror.toWerror(unexpected, config, Lorvemex.reportMeta())
                if (werror != null) {
                    Lorvemex.reportWerror(werror, config)
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    override fun onViewDetachedFromWindow(attachedView: View) = Unit

}
