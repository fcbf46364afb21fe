/*
 * Shows the splash UI from SplashViewModel's state and turns its one-shot effects into navigation,
 * a Play Store launch or closing the app. On first composition it sends Initialize, then collects
 * effects while the screen stays composed.
 */
package it.rcs.corriere.splash

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.shell.store.openPlayStore
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SplashScreen(
    onNavigateToMain: (hadError: Boolean) -> Unit,
    onNavigateToOnboarding: () -> Unit,
    onNavigateToLocationPermission: () -> Unit,
    viewModel: SplashViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Back presses are swallowed while the splash is shown.
    BackHandler(enabled = true) { }

    // Keyed on Unit, so Initialize is sent once per entry into composition rather than on each
    // recomposition, and effect collection begins only after it is sent.
    LaunchedEffect(Unit) {
        viewModel.onEvent(SplashEvent.Initialize)
        viewModel.effect.collect { effect ->
            when (effect) {
                is SplashEffect.NavigateToMain -> onNavigateToMain(effect.hadBootstrapError)
                SplashEffect.NavigateToOnboarding -> onNavigateToOnboarding()
                SplashEffect.NavigateToLocationPermission -> onNavigateToLocationPermission()
                is SplashEffect.OpenPlayStore -> openPlayStore(context, effect.packageName)
                // finishAffinity ends this activity and those below it in the same task; if the
                // context is not an Activity, nothing happens.
                SplashEffect.CloseApp -> (context as? Activity)?.finishAffinity()
            }
        }
    }

    SplashContent(state = state, onEvent = viewModel::onEvent)
}
