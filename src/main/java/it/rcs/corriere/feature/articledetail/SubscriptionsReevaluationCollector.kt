/*
 * Triggers an access reevaluation on each Subscriptions emission, so the article's access check
 * follows subscription changes; the emitted value is ignored.
 */
package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

private class SubscriptionsReevaluationCollector(
    private val viewModel: ArticleDetailViewModel,
) : kotlinx.coroutines.flow.FlowCollector<Subscriptions> {
    override suspend fun emit(value: Subscriptions) {
        viewModel.reevaluateAccessIfLeafReady()
    }
}
