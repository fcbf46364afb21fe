/*
 * Reacts to every AuthState emission by asking the view model to reevaluate access, ignoring the
 * emitted value itself.
 */
package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.domain.auth.model.AuthState

private class AuthReevaluationCollector(
    private val viewModel: ArticleDetailViewModel,
) : kotlinx.coroutines.flow.FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        viewModel.reevaluateAccessIfLeafReady()
    }
}
