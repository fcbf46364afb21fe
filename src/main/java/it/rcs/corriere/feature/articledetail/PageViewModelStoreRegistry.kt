package it.rcs.corriere.feature.articledetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Holds one [ViewModelStoreOwner] per article URL.
 *
 * Each owner keeps its [androidx.lifecycle.ViewModel]s alive until it is evicted; clearing the
 * store triggers [androidx.lifecycle.ViewModel.onCleared].
 */
internal class PageViewModelStoreRegistry {
    private val owners = mutableMapOf<String, PageOwner>()

    /**
     * Repeated lookups for the same URL return the same owner, so its ViewModels survive until the
     * URL is evicted.
     */
    fun ownerFor(url: String): ViewModelStoreOwner = owners.getOrPut(url) { PageOwner() }

    fun evict(url: String) {
        // An unknown URL is a no-op.
        owners.remove(url)?.viewModelStore?.clear()
    }

    fun clearAll() {
        owners.values.forEach { it.viewModelStore.clear() }
        owners.clear()
    }

    private class PageOwner : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }
}
