package it.rcs.corriere.core.piano.template

/**
 * All defaults are off, so the no-argument instance adds no behaviour; the height lambda makes
 * equality depend on lambda identity.
 */
data class PianoTemplateWebViewBehavior(
    val interceptVerticalDrags: Boolean = false,
    val blockHardwareBack: Boolean = false,
    val autoSizeHeight: Boolean = false,
    val onContentHeightDp: ((Float) -> Unit)? = null,
    val contentBottomInsetDp: Float = 0f,
    val backgroundColorArgb: Int? = null,
    /** Also tints the root views to the page background. Default false. */
    val mirrorBodyBackgroundToRoot: Boolean = false,
    /** Keeps the WebView out of the accessibility tree. Default false. */
    val hideFromAccessibility: Boolean = false,
)
