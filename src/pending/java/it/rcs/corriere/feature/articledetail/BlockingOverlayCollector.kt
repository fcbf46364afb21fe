/*
 * Stores each emitted boolean as the state's blockingSystemOverlay flag, so the last emission
 * decides whether the overlay blocks.
 */
package it.rcs.corriere.feature.articledetail

private class BlockingOverlayCollector(
    private val viewModel: ArticleDetailViewModel,
) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.updateState {
            copy(
                blockingSystemOverlay = value,
            )
        }
    }
}
