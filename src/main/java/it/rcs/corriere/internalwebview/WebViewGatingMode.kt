/*
 * Gating modes: EDITORIAL enables every gating feature, MODAL_GENERIC some, and NONE none.
 */
package it.rcs.corriere.internalwebview

enum class WebViewGatingMode {
    EDITORIAL,
    MODAL_GENERIC,
    NONE
}
