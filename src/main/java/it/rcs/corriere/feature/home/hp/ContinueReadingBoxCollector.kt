/*
 * Stores each emitted set of continue-reading box inputs on the view model, then asks it to
 * recompute the box visibility.
 */
package it.rcs.corriere.feature.home.hp

import it.rcs.corriere.feature.home.util.ContinueReadingBoxInputs

import kotlinx.coroutines.flow.FlowCollector

private class ContinueReadingBoxCollector(
    private val viewModel: HomeFeedViewModel
) : FlowCollector<ContinueReadingBoxInputs> {
    override suspend fun emit(value: ContinueReadingBoxInputs) {
        viewModel.continueReadingBoxInputs = value
        viewModel.recomputeContinueReadingBoxVisibility()
    }
}
