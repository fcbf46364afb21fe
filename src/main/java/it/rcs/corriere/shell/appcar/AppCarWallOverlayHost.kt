package it.rcs.corriere.shell.appcar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import it.rcs.corriere.core.data.audio.appcar.holder.AppCarCreditsStateHolder
import it.rcs.corriere.core.data.audio.entitlement.AudioEntitlement
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.audio.appcar.model.AppCarCreditsState
import it.rcs.corriere.core.domain.audio.appcar.store.AppCarWallSuppressionStore
import it.rcs.corriere.navigation.AppDestination
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel

import org.koin.compose.currentKoinScope

/**
 * Mostra il paywall App Car (vetrina) una volta per voce esaurita.
 *
 * Osserva lo stato dei crediti App Car e gli abbonamenti; sulla route
 * [AppDestination.Main] apre il PianoShowcase quando [AppCarWallGating] lo consente,
 * con dedup per voce contro lo store di soppressione.
 */
@Composable
internal fun AppCarWallOverlayHost(
    currentDestination: AppDestination,
    appNavigationViewModel: AppNavigationViewModel,
) {
    val scope = currentKoinScope()
    // Dependencies are resolved once per Koin scope rather than on every recomposition.
    val creditsHolder = remember(scope) { scope.get<AppCarCreditsStateHolder>() }
    val subscriptionsHolder = remember(scope) { scope.get<LastSubscriptionsHolder>() }
    val suppressionStore = remember(scope) { scope.get<AppCarWallSuppressionStore>() }

    val creditsState by creditsHolder.state.collectAsStateWithLifecycle()
    val subscriptions by subscriptionsHolder.state.collectAsStateWithLifecycle()

    // This runs again on every change of credits, subscriptions or route. Each run re-reads the
    // store, so repeated emissions of the same exhausted entry do not reopen the wall.
    LaunchedEffect(creditsState, subscriptions, currentDestination) {
        // Stato ancora ignoto: l'host rivaluta da solo quando diventa noto.
        val resolved = creditsState as? AppCarCreditsState.Resolved ?: return@LaunchedEffect
        val shouldShow = AppCarWallGating.shouldShowAppCarWall(
            creditsState = resolved,
            isEntitled = AudioEntitlement.isEntitledToBypass(subscriptions),
            lastShownExhaustedAt = suppressionStore.lastShownExhaustedAt(resolved.ownerRunaId),
            currentDestination = currentDestination,
        )
        if (!shouldShow) return@LaunchedEffect
        // Il dedup viene salvato prima di navigare.
        suppressionStore.markShown(resolved.ownerRunaId, AppCarWallGating.dedupKey(resolved))
        appNavigationViewModel.onEvent(
            AppNavigationEvent.NavigateToPianoShowcase(
                tag = "vetrina_appcar",
                creditCustomVariables = AppCarWallGating.creditCustomVariables(resolved),
            )
        )
    }
}
