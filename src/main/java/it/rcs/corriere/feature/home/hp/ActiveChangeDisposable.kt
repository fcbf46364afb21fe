/*
 * Sends the view model an inactive OnActiveChanged event when the Compose effect that returned it
 * is disposed, and flags whether the host activity is changing configurations.
 */
package it.rcs.corriere.feature.home.hp

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

/**
 * Emits the inactive lifecycle event when the composition leaves the screen.
 */
internal class ActiveChangeDisposable(
    private val viewModel: HomeFeedViewModel,
    private val activity: Activity?,
) : DisposableEffectResult {
    override fun dispose() {
        // A null activity counts as no configuration change.
        val isChangingConfigurations = activity?.isChangingConfigurations ?: false
        viewModel.onEvent(
            HomeFeedEvent.OnActiveChanged(
                isActive = false,
                isConfigurationChange = isChangingConfigurations,
            ),
        )
    }
}
