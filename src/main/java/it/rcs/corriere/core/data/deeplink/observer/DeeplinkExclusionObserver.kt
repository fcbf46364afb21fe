/*
 * Copies the excluded deeplink paths from the bootstrap master into the shared holder. start
 * launches a single collection in the app scope, where a null master counts as an empty list and
 * only lists that differ from the previous one are written.
 */
package it.rcs.corriere.core.data.deeplink.observer

import android.util.Log
import it.rcs.corriere.core.data.deeplink.holder.DeeplinkExclusionStateHolder
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val TAG = "DeeplinkExclusion"

class DeeplinkExclusionObserver(
    private val bootstrapRepository: BootstrapRepository,
    private val holder: DeeplinkExclusionStateHolder,
    private val appScope: CoroutineScope
) {

    private var job: Job? = null

    fun start() {
        // Calls made while the collection is still running do nothing, so only one collector
        // writes to the holder.
        if (job?.isActive == true) return

        job = appScope.launch {
            bootstrapRepository.observeMaster()
                .map { master -> master?.excludedDeeplinkPaths ?: emptyList() }
                .distinctUntilChanged()
                .collect { paths ->
                    Log.d(TAG, "deeplink exclusion list updated (size=${paths.size})")
                    holder.update(paths)
                }
        }
    }
}
