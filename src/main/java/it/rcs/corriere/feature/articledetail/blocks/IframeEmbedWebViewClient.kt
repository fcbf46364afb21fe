package it.rcs.corriere.feature.articledetail.blocks

import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Web client for iframe embeds. It installs the height-measurement script on every
 * page finish and reports main-frame load failures to `onLoadFailed`. Main-frame
 * navigations are not intercepted here.
 */
internal class IframeEmbedWebViewClient(
    private val onLoadFailed: () -> Unit
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        injectMeasurementScript(view)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) {
            Log.w(TAG, "Inline iframe load failed — code=${error.errorCode}, desc=${error.description}")
            onLoadFailed()
        }
    }

    /**
     * Injects the inline-embed measurement script. It fits fixed-size iframes
     * wider than `#corriere-embed-root` (or the body) to the root width, measures
     * the max bottom edge of the root's children scaled by
     * `outerWidth / innerWidth`, and reports heights of at least 8 CSS px to
     * `AndroidIframeBridge.reportHeight`. A ResizeObserver and the `load` event
     * re-report; the `__corriereInlineMeasureInstalled` guard keeps repeat
     * injection from installing them twice.
     */
    private fun injectMeasurementScript(view: WebView) {
        try {
            view.evaluateJavascript(
                """
    (function() {
        var NUMERIC = /^\s*\d+(\.\d+)?\s*${'$'}/;
        var FIT = 'data-corriere-fit';
        function root() {
            return document.getElementById('corriere-embed-root') || document.body;
        }
        function numericAttr(el, name) {
            var v = el.getAttribute(name);
            return v !== null && NUMERIC.test(v) ? parseFloat(v) : NaN;
        }
        function fitFixedIframes(r) {
            var rw = r.clientWidth;
            var frames = r.getElementsByTagName('iframe');
            for (var i = 0; i < frames.length; i++) {
                var f = frames[i];
                var w = numericAttr(f, 'width');
                var h = numericAttr(f, 'height');
                if (!(w > 0) || !(h > 0)) continue;
                if (w > rw) {
                    var target = Math.round(rw * h / w) + 'px';
                    if (f.style.width !== '100%') f.style.width = '100%';
                    if (f.style.height !== target) f.style.height = target;
                    f.setAttribute(FIT, '1');
                } else if (f.hasAttribute(FIT)) {
                    f.style.width = '';
                    f.style.height = '';
                    f.removeAttribute(FIT);
                }
            }
        }
        function measure(r) {
            var rect = r.getBoundingClientRect();
            var max = rect.height;
            for (var i = 0; i < r.children.length; i++) {
                var bottom = r.children[i].getBoundingClientRect().bottom - rect.top;
                if (bottom > max) max = bottom;
            }
            var scale = (window.outerWidth > 0 && window.innerWidth > 0)
                ? window.outerWidth / window.innerWidth : 1;
            if (Math.abs(scale - 1) < 0.02) scale = 1;
            return Math.ceil(max * scale);
        }
        function report() {
            try {
                var r = root();
                if (!r || !(r.clientWidth > 0)) return;
                fitFixedIframes(r);
                var h = measure(r);
                if (h < 8) return;
                window.AndroidIframeBridge && window.AndroidIframeBridge.reportHeight(h);
            } catch (e) { /* swallow */ }
        }
        if (!window.__corriereInlineMeasureInstalled) {
            window.__corriereInlineMeasureInstalled = true;
            var r = root();
            if (typeof ResizeObserver !== 'undefined' && r) {
                new ResizeObserver(report).observe(r);
            }
            window.addEventListener && window.addEventListener('load', report);
        }
        report();
    })();
""",
                null
            )
        } catch (t: Throwable) {
            Log.w(TAG, "Failed to inject measurement script", t)
        }
    }

    private companion object {
        const val TAG = "ArticleIframeEmbed"
    }
}
