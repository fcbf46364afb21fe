/*
 * Turns every emitted string into a NavigateToLogin effect; the string's content is never read.
 */
package it.rcs.corriere.feature.articledetail

private class LoginNavigationCollector(
    private val viewModel: ArticleDetailViewModel,
) : kotlinx.coroutines.flow.FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.sendEffect(ArticleDetailEffect.NavigateToLogin)
    }
}
