/*
 * Flow collector that turns each emitted player top position into the next sticky video phase and
 * stores it in the shared phase state.
 */
package it.rcs.corriere.feature.articledetail.video

import kotlinx.coroutines.flow.FlowCollector

internal class StickyVideoPhaseCollector(
    private val phaseState: StickyVideoPhaseState,
    private val isDetached: Boolean,
    private val isPortrait: Boolean,
    private val wallVisible: Boolean,
    private val hysteresisPx: Int,
) : FlowCollector<Int> {
    /**
     * Detached, portrait, wall and hysteresis inputs are fixed at construction; the current phase
     * and player height are read from the shared state on each emission.
     */
    override suspend fun emit(value: Int) {
        phaseState.phase = nextStickyVideoPhase(
            currentPhase = phaseState.phase,
            playerTop = value,
            playerHeight = phaseState.playerHeightPx,
            isDetached = isDetached,
            isPortrait = isPortrait,
            wallVisible = wallVisible,
            hysteresisPx = hysteresisPx,
        )
    }
}
