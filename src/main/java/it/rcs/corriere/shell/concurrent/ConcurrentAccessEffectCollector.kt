/*
 * Forwards each concurrent-access effect, as it is emitted, to the app navigation view model as a
 * navigation event.
 */
package it.rcs.corriere.shell.concurrent

import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class ConcurrentAccessEffectCollector(
    private val appNavigationViewModel: AppNavigationViewModel,
) : FlowCollector<ConcurrentAccessEffect> {
    override suspend fun emit(value: ConcurrentAccessEffect) {
        // Password recovery passes the effect's email on to the standalone reset flow. Going home
        // opens the main destination, called with no arguments.
        when (val effect = value) {
            is ConcurrentAccessEffect.ShowPasswordRecovery ->
                appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuthForReset(effect.email))
            ConcurrentAccessEffect.NavigateHome ->
                appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToMain())
        }
    }
}
