package it.rcs.corriere.core.piano.template

import it.rcs.corriere.core.piano.screen.PianoScreenTemplateStore

/**
 * ScreenShared is a data class, so its equality also compares the store through the store's
 * equals.
 */
sealed interface PianoTemplateSource {
    /** WebView fetches and renders itself. */
    data object SelfExecuting : PianoTemplateSource

    /**
     * The html is taken from a [store] slot identified by [selector] and [scope]
     * and displayed here.
     */
    data class ScreenShared(
        val selector: String,
        val scope: PianoTemplateScope,
        val store: PianoScreenTemplateStore,
    ) : PianoTemplateSource
}
