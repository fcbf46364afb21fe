package it.rcs.corriere.feature.giochi.ui

import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import it.rcs.corriere.core.common.webview.bridge.JsBridgeEvaluator

/**
 * Stato host WebView del pannello Giochi.
 */
class GiochiWebViewHostState {

    /** WebView attualmente montata, null se il pane non è montato. */
    var webView: WebView? = null
        private set

    /** Evaluator JS associato alla WebView montata. */
    var evaluator: JsBridgeEvaluator? = null
        private set

    /** Ultimo url richiesto in mount (utile per skip duplicati). */
    var mountUrl: String? = null
        private set

    /** True da onPageStarted fino al prossimo onWebViewMounted() o onPaneDisposed(). */
    var hasMountLoadStarted: Boolean = false
        private set

    /**
     * This is the only Compose-observed field. Bumping it recomposes its readers, while the other
     * fields change silently.
     */
    var remountCounter: Int by mutableIntStateOf(0)
        private set

    fun onWebViewMounted(
        webView: WebView,
        evaluator: JsBridgeEvaluator,
        mountUrl: String,
    ) {
        this.webView = webView
        this.evaluator = evaluator
        this.mountUrl = mountUrl
        // A fresh mount has not started loading yet, so the flag from any previous WebView must
        // not carry over.
        this.hasMountLoadStarted = false
    }

    fun onPageStarted() {
        hasMountLoadStarted = true
    }

    fun onPaneDisposed() {
        webView = null
        evaluator = null
        mountUrl = null
        hasMountLoadStarted = false
    }

    fun requestRemount() {
        remountCounter++
    }

    /**
     * Check order matters. If a load has already started, a direct load is done. With url "a"
     * mounted and not yet started, "a" returns SKIP_MOUNT_LOAD_PENDING and "b" returns REMOUNT.
     */
    fun resolveDirectLoad(url: String): DirectLoadAction {
        if (webView == null) return DirectLoadAction.SKIP_NOT_MOUNTED
        if (hasMountLoadStarted) return DirectLoadAction.LOAD
        if (mountUrl == url) return DirectLoadAction.SKIP_MOUNT_LOAD_PENDING
        return DirectLoadAction.REMOUNT
    }
}
