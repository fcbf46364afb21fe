/*
 * Exposes the view model's recomputeEntries as a no-argument function.
 */
package it.rcs.corriere.feature.home.hp

private class RecomputeEntriesAction(
    private val viewModel: HomeFeedViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.recomputeEntries()
    }
}
