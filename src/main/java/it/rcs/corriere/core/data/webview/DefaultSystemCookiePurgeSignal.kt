package it.rcs.corriere.core.data.webview

import it.rcs.corriere.core.domain.webview.cleaner.SystemCookiePurgeSignal
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * In-memory implementation of [SystemCookiePurgeSignal].
 *
 * Uses a [MutableSharedFlow] with DROP_OLDEST so rapid emissions always
 * evict the oldest pending signal.
 */
class DefaultSystemCookiePurgeSignal : SystemCookiePurgeSignal {

    /**
     * No replay, so late collectors miss earlier bumps. The one-slot buffer with DROP_OLDEST means
     * tryEmit never fails.
     */
    private val _purges = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override val purges: SharedFlow<Unit> = _purges.asSharedFlow()

    override fun bump() {
        // With no active collector the bump is dropped, not queued.
        _purges.tryEmit(Unit)
    }
}
