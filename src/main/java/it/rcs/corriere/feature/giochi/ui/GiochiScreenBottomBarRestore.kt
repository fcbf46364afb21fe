/*
 * Disposal callback that shows the bottom bar again once its effect leaves composition.
 */
package it.rcs.corriere.feature.giochi.ui

import androidx.compose.runtime.DisposableEffectResult

class GiochiScreenBottomBarRestore(
    private val onBottomBarVisibilityChange: (Boolean) -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        onBottomBarVisibilityChange(true)
    }
}
