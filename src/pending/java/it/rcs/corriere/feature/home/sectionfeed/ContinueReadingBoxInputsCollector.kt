/*
 * Stores each emitted set of box inputs on the view model, then recomputes box visibility; the
 * store must come first because the recompute reads those inputs.
 */
package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.feature.home.util.ContinueReadingBoxInputs
import kotlinx.coroutines.flow.FlowCollector

internal class ContinueReadingBoxInputsCollector(
    private val viewModel: SectionFeedViewModel,
) : FlowCollector<ContinueReadingBoxInputs> {
    override suspend fun emit(value: ContinueReadingBoxInputs) {
        viewModel.continueReadingBoxInputs = value
        viewModel.recomputeContinueReadingBoxVisibility()
    }
}
