/*
 * On disposal, tells the page view model that the ad slot host is no longer present.
 */
package it.rcs.corriere.feature.articledetail

import androidx.compose.runtime.DisposableEffectResult

internal class AdSlotHostDisposable(
    private val viewModel: ArticleDetailViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onEvent(ArticleDetailEvent.AdSlotHostChanged(present = false))
    }
}
