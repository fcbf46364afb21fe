package it.rcs.corriere.core.domain.adv.context

import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Shared, typed ad targeting context state.
 *
 * Producers publish here; the initial value is [AdContext.IDLE]. It also
 * mints the monotonic per-page-visit identifier via [pageViewCounter].
 */
class BannerAdContextStateHolder {

    private val _context = MutableStateFlow(AdContext.IDLE)
    /**
     * incrementAndGet returns the new value, so ids start at 1, and concurrent calls never get the
     * same id.
     */
    private val pageViewCounter = AtomicLong(0L)

    val currentContext: StateFlow<AdContext> = _context.asStateFlow()

    /**
     * StateFlow skips a value equal to the current one, so republishing an equal context notifies
     * no collector.
     */
    fun publish(context: AdContext) {
        _context.value = context
    }

    /** Mints the next monotonic per-page-visit identifier. */
    fun mintPageViewId(): Long = pageViewCounter.incrementAndGet()

    fun clear() {
        _context.value = AdContext.IDLE
    }
}
