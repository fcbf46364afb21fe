/*
 * On each push preferences update, stores the enabled signature ids on the view model, then clears
 * any reconciled optimistic follow and recomputes the follow-author state, in that order.
 */
package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import it.rcs.corriere.core.domain.notifications.model.enabledSignatureIds

private class FollowedSignaturesCollector(
    private val viewModel: ArticleDetailViewModel,
) : kotlinx.coroutines.flow.FlowCollector<PushPreferences> {
    override suspend fun emit(value: PushPreferences) {
        viewModel.followedSignatures = value.enabledSignatureIds()
        viewModel.clearOptimisticFollowIfReconciled()
        viewModel.recomputeFollowAuthor()
    }
}
