// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// the JavaScript bridge of a template page; each message is a no-op unless overridden.
package io.piano.android.composer.showtemplate

import android.webkit.JavascriptInterface

open class ComposerJs {
    @JavascriptInterface
    open fun close(eventData: String?) {
    }

    @JavascriptInterface
    open fun closeAndRefresh(eventData: String?) {
    }

    @JavascriptInterface
    open fun login(eventData: String) {
    }

    @JavascriptInterface
    open fun register(eventData: String) {
    }

    @JavascriptInterface
    open fun logout(eventData: String) {
    }

    @JavascriptInterface
    open fun customEvent(eventData: String) {
    }
}
