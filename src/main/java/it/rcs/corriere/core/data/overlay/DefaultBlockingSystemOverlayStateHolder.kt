/*
 * Holds one blocking-overlay flag as a StateFlow starting at false. There is no owner tracking, so
 * the last call wins and a single false hides the overlay for every caller.
 */
package it.rcs.corriere.core.data.overlay

import it.rcs.corriere.core.domain.overlay.BlockingSystemOverlayStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class DefaultBlockingSystemOverlayStateHolder : BlockingSystemOverlayStateHolder {
    private val _isBlockingOverlayVisible = MutableStateFlow(false)

    override val isBlockingOverlayVisible: StateFlow<Boolean> = _isBlockingOverlayVisible.asStateFlow()

    override fun setBlockingOverlayVisible(visible: Boolean) {
        _isBlockingOverlayVisible.value = visible
    }
}
