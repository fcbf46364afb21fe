/*
 * Turns each subscriptions and logged-in pair into a subscription payload and sends it to the web
 * page as a Piano variables effect.
 */
package it.rcs.corriere.feature.giochi

import it.rcs.corriere.core.inapp.model.subscription.Subscriptions
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

private class SubscriptionPayloadCollector(
    private val viewModel: GiochiViewModel,
    private val isFirstSubEmission: Ref.BooleanRef,
) : FlowCollector<Pair<Subscriptions, Boolean>> {

    override suspend fun emit(value: Pair<Subscriptions, Boolean>) {
        val (subscription, isLoggedIn) = value
        val subscriptionPayload = viewModel.buildGiochiSubscriptionPayloadUseCase(
            subscriptions = subscription,
            isLoggedIn = isLoggedIn,
        )
        viewModel.sendEffect(GiochiEffect.SendPianoVariablesToWeb(subscriptionPayload))
        // After the first emission, a pending game URL moves into gameUrl and is cleared; unlike
        // the auth collector, nothing is reloaded when none is pending.
        if (!isFirstSubEmission.element) {
            val pendingUrl = viewModel.state.value.pendingGameUrl
            if (pendingUrl != null) {
                viewModel.updateState {
                    copy(pendingGameUrl = null, gameUrl = pendingUrl)
                }
            }
        }
        // Set to false after every emission, so only the first call skips the pending URL step.
        isFirstSubEmission.element = false
    }
}
