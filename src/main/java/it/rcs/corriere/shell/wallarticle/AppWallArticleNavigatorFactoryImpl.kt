/*
 * Builds, during composition, a wall-article navigator wired to shell dependencies. Koin supplies
 * the navigation view model, purchase orchestrator, foreground activity tracker and
 * purchase-surface holder. The composition supplies the application context. The giochi router is
 * remembered with a dispatcher that forwards events to the view model's onEvent. All of these go
 * into one remembered navigator instance.
 */
package it.rcs.corriere.shell.wallarticle

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.domain.tracking.purchase.PurchaseSurfaceContextHolder
import it.rcs.corriere.core.piano.wallarticle.WallArticleNavigator
import it.rcs.corriere.core.piano.wallarticle.WallArticleNavigatorFactory
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.shell.giochi.GiochiUrlRouter
import it.rcs.corriere.shell.giochi.rememberGiochiUrlRouter
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * `:shell`-side composition helper that produces a [WallArticleNavigator]
 * impl wired to shell-owned dependencies: the [AppNavigationViewModel]
 * and the other collaborators are resolved from Koin, the application
 * context from the composition, and the [GiochiUrlRouter] is remembered
 * against the navigation view model's event dispatcher.
 */
public class AppWallArticleNavigatorFactoryImpl :
    WallArticleNavigatorFactory {

    /**
     * Must run inside a composition, because it reads LocalContext and uses remember and Koin's
     * composable lookups.
     */
    @Composable
    override fun create(): WallArticleNavigator {
        val appNavigationViewModel: AppNavigationViewModel =
            koinViewModel<AppNavigationViewModel>()

        val purchaseOrchestrator: PurchaseOrchestrator =
            koinInject<PurchaseOrchestrator>()

        val foregroundActivityTracker: AppForegroundActivityTracker =
            koinInject<AppForegroundActivityTracker>()

        // Uses the application context rather than the Activity, so the remembered navigator does
        // not keep a reference to the current Activity.
        val applicationContext: Context = LocalContext.current.applicationContext

        // Navigation events raised by the router are forwarded to the shell's view model.
        val navigationEventDispatcher: (AppNavigationEvent) -> Unit =
            remember(appNavigationViewModel) { appNavigationViewModel::onEvent }
        // The dispatcher is remembered per view model, so this call receives the same function
        // reference on every recomposition until the view model changes.
        val giochiUrlRouter: GiochiUrlRouter =
            rememberGiochiUrlRouter(navigationEventDispatcher)

        val purchaseSurfaceContextHolder: PurchaseSurfaceContextHolder =
            koinInject<PurchaseSurfaceContextHolder>()

        // Keyed on every collaborator, so a new navigator is built whenever any of them changes
        // instead of keeping a stale reference.
        return remember(
            appNavigationViewModel,
            purchaseOrchestrator,
            foregroundActivityTracker,
            applicationContext,
            giochiUrlRouter,
            purchaseSurfaceContextHolder,
        ) {
            AppWallArticleNavigatorImpl(
                appNavigationViewModel = appNavigationViewModel,
                purchaseOrchestrator = purchaseOrchestrator,
                foregroundActivityTracker = foregroundActivityTracker,
                applicationContext = applicationContext,
                giochiUrlRouter = giochiUrlRouter,
                purchaseSurfaceContextHolder = purchaseSurfaceContextHolder,
            )
        }
    }
}
