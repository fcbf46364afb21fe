package it.rcs.corriere.shell.pagebanner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.domain.tracking.purchase.PurchaseSurfaceContextHolder
import it.rcs.corriere.core.piano.pagebanner.PageBannerNavigator
import it.rcs.corriere.core.piano.pagebanner.PageBannerNavigatorFactory
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.shell.giochi.rememberGiochiUrlRouter
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * `:app` factory for `PageBannerNavigatorFactory`. Its `create()`
 * collects every dependency inside the current composition.
 *
 * Dependency dispatch:
 * - `AppNavigationViewModel` is resolved via `koinViewModel()`.
 * - `PurchaseOrchestrator` is injected via `koinInject()`.
 * - `AppForegroundActivityTracker` is the Koin `single` registered in
 *   `appPageBannerModule`; injected via `koinInject()`.
 * - The Application `Context` comes from
 *   `LocalContext.current.applicationContext`.
 * - `PurchaseSurfaceContextHolder` is injected via `koinInject()`.
 */
internal class AppPageBannerNavigatorFactoryImpl : PageBannerNavigatorFactory {
    /**
     * Callable only from composition, because koinViewModel, koinInject and LocalContext read
     * composition locals; each call site gets its own remembered navigator.
     */
    @Composable
    override fun create(): PageBannerNavigator {
        // Resolved against the nearest ViewModelStoreOwner, so navigators created under different
        // owners can dispatch to different ViewModel instances.
        val viewModel = koinViewModel<AppNavigationViewModel>()
        val orchestrator = koinInject<PurchaseOrchestrator>()
        val tracker = koinInject<AppForegroundActivityTracker>()
        // Only the application Context is captured, so the remembered navigator holds no reference
        // to the hosting Activity; the live Activity comes from the tracker instead.
        val applicationContext = LocalContext.current.applicationContext
        // Records the surface that fired the checkout.
        val purchaseSurfaceContextHolder =
            koinInject<PurchaseSurfaceContextHolder>()
        // Giochi links are dispatched through the navigation ViewModel.
        val giochiUrlRouter = rememberGiochiUrlRouter(dispatchNavigationEvent = viewModel::onEvent)
        // Memoised against all dependencies so the navigator instance stays
        // stable across recompositions.
        return remember(
            viewModel,
            orchestrator,
            tracker,
            applicationContext,
            giochiUrlRouter,
            purchaseSurfaceContextHolder,
        ) {
            // Runs again only when a key differs by equals() from the previous composition;
            // otherwise the earlier navigator is returned unchanged.
            AppPageBannerNavigatorImpl(
                appNavigationViewModel = viewModel,
                purchaseOrchestrator = orchestrator,
                foregroundActivityTracker = tracker,
                applicationContext = applicationContext,
                giochiUrlRouter = giochiUrlRouter,
                purchaseSurfaceContextHolder = purchaseSurfaceContextHolder,
            )
        }
    }
}
