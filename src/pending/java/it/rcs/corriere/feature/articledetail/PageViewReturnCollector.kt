/*
 * On each return signal, acts only if this page is current for reading: it opens a "return" ad
 * page view when the page hosts ad slots, then notifies the interstitial return.
 */
package it.rcs.corriere.feature.articledetail

private class PageViewReturnCollector(
    private val viewModel: ArticleDetailViewModel,
) : kotlinx.coroutines.flow.FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (!viewModel.pageIsCurrentForReading.value) return
        if (viewModel.isAdSlotHost) {
            viewModel.openAdvPageView("return")
        }
        viewModel.notifyInterstitialReturn()
    }
}
