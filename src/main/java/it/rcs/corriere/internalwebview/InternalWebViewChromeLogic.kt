/*
 * Pure boolean rules, with no Android or Compose types, that decide when in-page back navigation
 * applies, when the action bar shows and which navigation icon it uses.
 */
package it.rcs.corriere.internalwebview

internal object InternalWebViewChromeLogic {
    fun canNavigateBackInPage(
        showBrandedChrome: Boolean,
        canGoBack: Boolean,
        wallVisible: Boolean,
    ): Boolean = showBrandedChrome && canGoBack && !wallVisible

    fun shouldShowActionBar(
        showBrandedChrome: Boolean,
        wallVisible: Boolean,
        hideActionBar: Boolean,
    ): Boolean = showBrandedChrome && !wallVisible && !hideActionBar

    /**
     * Example: with no in-page history but reachedByInFlowNavigation true, this still returns true
     * and the back arrow shows.
     */
    fun shouldShowBackIcon(
        inPageCanGoBack: Boolean,
        reachedByInFlowNavigation: Boolean,
    ): Boolean = inPageCanGoBack || reachedByInFlowNavigation
}
