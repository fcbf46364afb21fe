package it.rcs.corriere.feature.articledetail.video

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Aggregates the sticky-player host's phase state into one holder: the hero
 * measurement [playerHeightPx], the state-machine [phase], and the derived [isSticky].
 */
@Stable
internal class StickyVideoPhaseState {
    /**
     * 0 means not measured yet, which keeps nextStickyVideoPhase at INLINE.
     */
    private val playerHeightState: MutableIntState = mutableIntStateOf(0)
    private val phaseState: MutableState<StickyVideoPhase> = mutableStateOf(StickyVideoPhase.INLINE)

    val playerHeightPx: Int get() = playerHeightState.intValue
    var phase: StickyVideoPhase
        get() = phaseState.value
        set(value) {
            phaseState.value = value
        }
    val isSticky: Boolean get() = phaseState.value == StickyVideoPhase.STICKY

    /**
     * Records a player height measurement. Ignored while [phase] is `STICKY`.
     */
    fun onHeroHeightMeasured(measured: Int) {
        // Reports that arrive while STICKY are dropped, not queued, so the enter and exit
        // threshold cannot shift while the player is pinned. The height updates on the next report
        // received while INLINE.
        if (phase == StickyVideoPhase.INLINE) {
            playerHeightState.intValue = measured
        }
    }

    /** Moves [phase] for a new body scroll offset, using the current player height. */
    fun onScrollOffset(offsetPx: Int, isDetached: Boolean, isPortrait: Boolean, wallVisible: Boolean, hysteresisPx: Int) {
        phase = nextStickyVideoPhase(phase, offsetPx, playerHeightPx, isDetached, isPortrait, wallVisible, hysteresisPx)
    }
}
