/*
 * Registers WebViews with the Google Mobile Ads SDK once ad service start-up has settled. register
 * moves onto mainDispatcher and checks the current state. If the state is Ready or Degraded, the
 * WebView is registered at once. If it is Failed, the WebView is skipped. Otherwise the WebView is
 * queued by weak reference, and one collector waits for the first terminal state, then drains the
 * queue on mainDispatcher. The queue, the registered map and the collector flag are used from
 * those main-dispatcher paths.
 */
package it.rcs.corriere.core.adv.webview

import android.util.Log
import android.webkit.WebView
import androidx.annotation.MainThread
import it.rcs.corriere.core.adv.api.AdvServiceState
import it.rcs.corriere.core.common.webview.ads.WebViewAdsRegistrar
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

private const val TAG = "WebViewAdsRegistrar"
/**
 * When 32 entries are waiting, queueing a 33rd drops the oldest first.
 */
private const val PENDING_QUEUE_CAP = 32

internal class GamWebViewAdsRegistrar(
    private val advState: StateFlow<AdvServiceState>,
    private val appScope: CoroutineScope,
    private val sdkClient: WebViewAdsSdkClient = DefaultWebViewAdsSdkClient(),
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
) : WebViewAdsRegistrar {

    /**
     * Used as a set whose weak keys let discarded WebViews be collected.
     */
    private val registered = WeakHashMap<WebView, Unit>()

    private val pending = ArrayDeque<WeakReference<WebView>>()

    /**
     * Never reset, so at most one collector is launched per registrar.
     */
    private var collectorStarted = false

    override fun register(webView: WebView) {
        appScope.launch(mainDispatcher) {
            registerOnMainThread(webView)
        }
    }

    @MainThread
    private fun registerOnMainThread(webView: WebView) {
        when (advState.value) {
            is AdvServiceState.Ready,
            is AdvServiceState.Degraded,
            -> registerNow(webView, outcome = "registered: WebView registered with the WebView API for Ads")
            is AdvServiceState.Failed -> Log.w(
                TAG,
                "skipped: Google Mobile Ads SDK init failed, WebView left unregistered",
            )
            else -> {
                enqueue(webView)
                startCollectorIfNeeded()
            }
        }
    }

    private fun enqueue(webView: WebView) {
        if (pending.size >= PENDING_QUEUE_CAP) {
            pending.removeFirst()
            Log.w(
                TAG,
                "pending queue full (cap=$PENDING_QUEUE_CAP): oldest entry dropped",
            )
        }
        pending.addLast(WeakReference(webView))
        Log.d(
            TAG,
            "pending: SDK not initialised yet, WebView queued for replay",
        )
    }

    private fun startCollectorIfNeeded() {
        if (collectorStarted) return
        collectorStarted = true
        appScope.launch {
            // first returns the current value at once if it is already terminal, otherwise it
            // suspends until one arrives.
            val terminal = advState.first { it.isTerminal() }
            withContext(mainDispatcher) {
                drain(terminal)
            }
        }
    }

    @MainThread
    internal fun drain(state: AdvServiceState) {
        // The queue is copied and cleared before replay, so registerNow works on a snapshot and
        // the queue is left empty whatever the outcome.
        val queued = pending.toList()
        pending.clear()
        if (state is AdvServiceState.Failed) {
            Log.w(
                TAG,
                "drain skipped: SDK init failed, ${queued.size} queued WebView(s) discarded",
            )
            return
        }
        // References whose WebView has already been collected yield null and are skipped.
        queued.forEach { ref ->
            ref.get()?.let { live ->
                registerNow(
                    live,
                    outcome = "replayed: queued WebView registered after SDK init",
                )
            }
        }
    }

    private fun registerNow(webView: WebView, outcome: String) {
        // put returns the previous value, so non-null means this instance was seen before. It is
        // marked before the SDK call, so a call that throws is not retried later.
        if (registered.put(webView, Unit) != null) {
            Log.d(TAG, "skipped-already: WebView instance was registered before")
            return
        }
        runCatching { sdkClient.registerWebView(webView) }
            .onSuccess { Log.i(TAG, outcome) }
            .onFailure { Log.w(TAG, "failed: MobileAds.registerWebView threw, WebView left unregistered", it) }
    }

    private fun AdvServiceState.isTerminal(): Boolean =
        this is AdvServiceState.Ready ||
            this is AdvServiceState.Degraded ||
            this is AdvServiceState.Failed
}
