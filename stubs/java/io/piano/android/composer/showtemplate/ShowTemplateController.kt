// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// shows a template: asks the host for the WebView of the event's container, attaches the bridge and
// loads the template URL.
package io.piano.android.composer.showtemplate

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.ShowTemplate

class ShowTemplateController(
    private val event: Event<ShowTemplate>,
    private val jsInterface: ComposerJs?,
) {
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun show(activity: FragmentActivity, inlineWebViewProvider: (FragmentActivity, String) -> WebView?) {
        val url = event.eventData.url ?: return
        val container = event.eventData.containerSelector ?: return
        val webView = inlineWebViewProvider(activity, container) ?: return
        webView.settings.javaScriptEnabled = true
        jsInterface?.let { webView.addJavascriptInterface(it, JS_INTERFACE_NAME) }
        webView.loadUrl(url)
    }

    companion object {
        const val JS_INTERFACE_NAME = "PianoAndroid"
    }
}
