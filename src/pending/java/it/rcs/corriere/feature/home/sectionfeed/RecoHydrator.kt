/*
 * Callback with no arguments that re-runs entry hydration through `recomputeEntries`.
 */
package it.rcs.corriere.feature.home.sectionfeed

internal class RecoHydrator(private val viewModel: SectionFeedViewModel) : () -> Unit {
    override fun invoke() = viewModel.recomputeEntries()
}
