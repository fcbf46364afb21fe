package it.rcs.corriere.shell.featurehint

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntRect

/**
 * Holder for the audio tab's on-screen bounds, which the hint bubble anchors to. [bounds] is backed by Compose
 * [MutableState], so readers observe updates.
 */
class AudioTabAnchorState {
    private val boundsState: MutableState<IntRect?> = mutableStateOf(null)

    /** Latest bounds of the audio tab, or null while unknown. */
    val bounds: IntRect? get() = boundsState.value

    /**
     * Record the latest bounds. A no-op while the value is unchanged, so a steady layout does not re-invalidate the
     * reader.
     */
    fun update(bounds: IntRect?) {
        // Writing only on change keeps Compose readers from recomposing on every unchanged layout
        // pass.
        if (boundsState.value != bounds) {
            boundsState.value = bounds
        }
    }
}
