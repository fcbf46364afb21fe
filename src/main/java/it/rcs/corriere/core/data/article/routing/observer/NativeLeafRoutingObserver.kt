package it.rcs.corriere.core.data.article.routing.observer

import it.rcs.corriere.core.data.article.routing.holder.NativeLeafRoutingStateHolder
import it.rcs.corriere.core.domain.article.model.NativeLeafRoutingConfig
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Keeps [NativeLeafRoutingStateHolder] in step with the master configuration: every master
 * emitted by [BootstrapRepository.observeMaster] publishes its native leaf routing, and a master
 * without one (or no master yet) publishes [NativeLeafRoutingConfig.EMPTY].
 */
class NativeLeafRoutingObserver(
    private val bootstrapRepository: BootstrapRepository,
    private val holder: NativeLeafRoutingStateHolder,
    private val appScope: CoroutineScope,
) {
    private var job: Job? = null

    /**
     * Idempotent: calling `start()` while the collector is active does not register a second
     * collector.
     */
    fun start() {
        if (job?.isActive == true) return
        job = appScope.launch {
            bootstrapRepository.observeMaster()
                .map { master -> master?.nativeLeafRouting ?: NativeLeafRoutingConfig.EMPTY }
                .distinctUntilChanged()
                .collect { config -> holder.update(config) }
        }
    }
}
