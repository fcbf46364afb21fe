/*
 * Each Authenticated emission asks the view model to replay a pending follow, if one exists; the
 * emitted value is unused.
 */
package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.domain.auth.model.AuthState

private class PendingFollowReplayCollector(
    private val viewModel: ArticleDetailViewModel,
) : kotlinx.coroutines.flow.FlowCollector<AuthState.Authenticated> {
    override suspend fun emit(value: AuthState.Authenticated) {
        viewModel.replayPendingFollowIfAny()
    }
}
