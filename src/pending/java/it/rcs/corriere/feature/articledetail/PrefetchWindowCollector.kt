package it.rcs.corriere.feature.articledetail

import androidx.compose.runtime.saveable.SaveableStateHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * On each current page index, computes the URLs inside the prefetch window and evicts
 * the saved state and view-model store of every page that left it.
 */
internal class PrefetchWindowCollector(
    private val contextUrls: List<String>,
    private val previousActive: Ref.ObjectRef<Set<String>>,
    private val saveableStateHolder: SaveableStateHolder,
    private val storeRegistry: PageViewModelStoreRegistry,
    private val onPageEvicted: (String) -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Pages are compared by URL, not by index, and a duplicated URL collapses to one entry.
        val activeUrls = ArticlePagerSupport
            .prefetchWindow(currentIndex = value, pageCount = contextUrls.size, 1)
            .mapTo(mutableSetOf()) { contextUrls[it] }
        (previousActive.element - activeUrls).forEach { url ->
            saveableStateHolder.removeState(url)
            storeRegistry.evict(url)
            onPageEvicted(url)
        }
        // This is stored after eviction, so the next index is compared with this window.
        previousActive.element = activeUrls
    }
}
