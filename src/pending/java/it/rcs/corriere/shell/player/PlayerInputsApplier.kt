/*
 * Passes each collected PlayerInputs emission to the view model's applyPlayback, one call per
 * emission, in arrival order.
 */
package it.rcs.corriere.shell.player

import kotlinx.coroutines.flow.FlowCollector

internal class PlayerInputsApplier(
    private val viewModel: AudioPlayerViewModel,
) : FlowCollector<AudioPlayerViewModel.PlayerInputs> {
    override suspend fun emit(value: AudioPlayerViewModel.PlayerInputs) {
        viewModel.applyPlayback(value)
    }
}
