/*
 * Mirrors each emitted set of bookmarked article ids into the view model state, replacing the
 * previous set wholesale via copy.
 */
package it.rcs.corriere.feature.articledetail

private class BookmarkedIdsCollector(
    private val viewModel: ArticleDetailViewModel,
) : kotlinx.coroutines.flow.FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        viewModel.updateState {
            copy(
                bookmarkedArticleIds = value,
            )
        }
    }
}
