package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.data.article.usecase.ArticleEntitlementPids
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

import kotlinx.coroutines.flow.FlowCollector

/** Updates [ArticleDetailState.isSubscriber] from the resolved subscriptions. */
internal class SubscriberStatusCollector(
    private val model: ArticleDetailViewModel,
) : FlowCollector<Subscriptions> {

    override suspend fun emit(value: Subscriptions) {
        // Only update the state when the entitlement actually changed.
        val isSubscriber = ArticleEntitlementPids.isEntitledForArticles(value)
        // Repeated Subscriptions that resolve to the same entitlement cause no state write, so
        // state observers are not re-notified.
        if (model.state.value.isSubscriber != isSubscriber) {
            model.updateState { it.copy(isSubscriber = isSubscriber) }
        }
    }
}
