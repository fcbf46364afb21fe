package it.rcs.corriere.feature.articledetail

import androidx.compose.runtime.DisposableEffectResult

/** Svuota il [PageViewModelStoreRegistry] quando il pager lascia la composizione. */
internal class StoreRegistryDisposable(
    private val storeRegistry: PageViewModelStoreRegistry,
) : DisposableEffectResult {
    /**
     * Clears every page store, not only those outside the prefetch window.
     */
    override fun dispose() {
        storeRegistry.clearAll()
    }
}
