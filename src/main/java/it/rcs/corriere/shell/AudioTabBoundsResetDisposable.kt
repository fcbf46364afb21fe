package it.rcs.corriere.shell

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect

/**
 * DisposableEffectResult that clears the reported audio tab bounds when the
 * effect leaves the composition.
 */
private class AudioTabBoundsResetDisposable(
  private val currentOnBoundsChanged: State<(Rect?) -> Unit>,
) : DisposableEffectResult {
  /**
   * Reads State at dispose time, so the newest callback is the one that receives null.
   */
  override fun dispose() {
    currentOnBoundsChanged.value(null)
  }
}
