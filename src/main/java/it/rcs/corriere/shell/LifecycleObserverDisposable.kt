package it.rcs.corriere.shell

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import it.rcs.corriere.core.common.lifecycle.AppLifecycleStateHolder

/**
 * DisposableEffectResult that detaches the lifecycle observer and marks the
 * app as no longer in the foreground when the effect leaves the composition.
 */
private class LifecycleObserverDisposable(
  private val owner: LifecycleOwner,
  private val observer: LifecycleEventObserver,
  private val holder: AppLifecycleStateHolder,
) : DisposableEffectResult {
  override fun dispose() {
    // Removed before the reset, so this observer cannot run again after foreground is set to
    // false.
    owner.lifecycle.removeObserver(observer)
    // Leaving composition counts as background even if the lifecycle is still resumed.
    holder.setForeground(false)
  }
}
