/*
 * Creates a PianoPaywallClient from the stored context and configuration; each buildClient call
 * builds a new client, which calls Composer.init again.
 */
package it.rcs.corriere.utils.piano.pianopaywall

import android.content.Context

class PianoPaywallClientConfigurator(
    private val applicationContext: Context,
    private val paywallConfiguration: PianoPaywallConfiguration
) {
    fun buildClient(): PianoPaywallClient {
        return PianoPaywallClient(applicationContext, paywallConfiguration)
    }
}
