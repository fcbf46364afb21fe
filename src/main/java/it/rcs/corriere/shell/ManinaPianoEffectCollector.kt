/*
 * Turns each ManinaPianoEffect collected from a flow into the matching ManinaNavigator call,
 * passing the effect's own fields as arguments; the collector keeps no state of its own.
 */
package it.rcs.corriere.shell

import it.rcs.corriere.core.piano.manina.ManinaNavigator
import it.rcs.corriere.core.piano.manina.ManinaPianoEffect

import kotlinx.coroutines.flow.FlowCollector

internal class ManinaPianoEffectCollector(
    private val maninaNavigator: ManinaNavigator,
) : FlowCollector<ManinaPianoEffect> {
    override suspend fun emit(value: ManinaPianoEffect) {
        // Each of the four cases shown makes exactly one navigator call.
        when (value) {
            is ManinaPianoEffect.OpenVetrina ->
                maninaNavigator.openVetrina(value.tag, value.catalogType)
            is ManinaPianoEffect.OpenInternalWebView ->
                maninaNavigator.openInternalWebView(value.url)
            // Matched without `is`, so this case is a single object with no payload.
            ManinaPianoEffect.OpenStandaloneAuth ->
                maninaNavigator.openStandaloneAuth()
            is ManinaPianoEffect.OpenRenewCreditCard ->
                maninaNavigator.openRenewCreditCard(value.url, value.sessionCookies)
        }
    }
}
