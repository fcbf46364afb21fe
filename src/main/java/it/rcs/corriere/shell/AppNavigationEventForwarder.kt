/*
 * Lets code that expects a plain event callback deliver each AppNavigationEvent to the view model,
 * passing it on unchanged.
 */
package it.rcs.corriere.shell

import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel

/**
 * Adapta l'hook `(AppNavigationEvent) -> Unit` a [AppNavigationViewModel.onEvent].
 */
internal class AppNavigationEventForwarder(
    private val receiver: AppNavigationViewModel,
) : (AppNavigationEvent) -> Unit {
    override fun invoke(event: AppNavigationEvent) {
        receiver.onEvent(event)
    }
}
