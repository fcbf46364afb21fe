/*
 * Events the internal web view handles: setup with URL and gating mode, a resolved category, and
 * wall outcomes.
 */
package it.rcs.corriere.internalwebview

sealed interface InternalWebViewEvent {
    data class Initialize(val url: String, val gatingMode: WebViewGatingMode) : InternalWebViewEvent
    data class CategorizationResolved(val category: Int?) : InternalWebViewEvent
    data object WallFailOpened : InternalWebViewEvent
    data object WallTemplateShown : InternalWebViewEvent
}
