/*
 * Runs the text size settings screen: onEvent turns UI events into state updates and store writes.
 * Initialize records the system body scale, seeds state from the active preference, then starts
 * one collector that mirrors each stored preference into savedPreference. Mode changes and slider
 * commits both go through write, which marks the preference as pending until the store is read
 * back. Dragging only sets a transient dragStep and never persists, and mode and step events are
 * ignored until isLoaded is true.
 */
package it.rcs.corriere.settings.textsize

import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.domain.textsize.model.TextSizeMode
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.model.TextSizeStep
import it.rcs.corriere.core.domain.textsize.usecase.GetActiveTextSizePreferenceUseCase
import it.rcs.corriere.core.domain.textsize.usecase.ObserveTextSizePreferenceUseCase
import it.rcs.corriere.core.domain.textsize.usecase.ResolveInitialCustomStepUseCase
import it.rcs.corriere.core.domain.textsize.usecase.SetTextSizePreferenceUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class TextSizeSettingsViewModel(
    private val getActiveTextSizePreference: GetActiveTextSizePreferenceUseCase,
    private val observeTextSizePreference: ObserveTextSizePreferenceUseCase,
    private val setTextSizePreference: SetTextSizePreferenceUseCase,
    private val resolveInitialCustomStep: ResolveInitialCustomStepUseCase
) : BaseCorriereViewModel<TextSizeSettingsState, TextSizeSettingsEvent, TextSizeSettingsEffect>(
    TextSizeSettingsState()
) {
    /**
     * Kept so repeated Initialize events reuse one running collector instead of stacking
     * collectors.
     */
    private var observeJob: Job? = null
    /**
     * Increases by one per write and is compared later to tell whether a finished write is still
     * the newest.
     */
    private var lastWriteId: Long = 0L

    override fun onEvent(event: TextSizeSettingsEvent) {
        when (event) {
            is TextSizeSettingsEvent.Initialize -> initialize(event.systemBodyScalePercent)
            is TextSizeSettingsEvent.ModeSelected -> selectMode(event.mode)
            is TextSizeSettingsEvent.StepDragged -> previewStep(event.step)
            is TextSizeSettingsEvent.StepCommitted -> commitStep(event.step)
            TextSizeSettingsEvent.DragCancelled ->
                updateState {
                    it.copy(dragStep = null)
                }
            TextSizeSettingsEvent.BackClicked ->
                viewModelScope.launch {
                    sendEffect(TextSizeSettingsEffect.NavigateBack)
                }
        }
    }

    private fun initialize(systemBodyScalePercent: Float) {
        updateState { state ->
            state.copy(dragStep = null, systemBodyScalePercent = systemBodyScalePercent)
        }

        // A repeated Initialize still refreshes the scale and clears the drag above, but returns
        // here without reloading.
        if (observeJob?.isActive == true) {
            return
        }

        val activePreference = getActiveTextSizePreference()
        // The synchronous read fills state at once when available, so the screen need not wait for
        // the flow's first emission.
        if (!state.value.isLoaded && activePreference != null) {
            updateState { state ->
                state.copy(savedPreference = activePreference, isLoaded = true)
            }
        }

        observeJob =
            viewModelScope.launch {
                observeTextSizePreference().collect { preference ->
                    updateState { state ->
                        state.copy(savedPreference = preference, isLoaded = true)
                    }
                }
            }
    }

    private fun selectMode(mode: TextSizeMode) {
        val state = state.value
        // Reselecting the current mode causes no write.
        if (!state.isLoaded || state.mode == mode) return

        updateState { it.copy(dragStep = null) }
        val nextPreference =
            when (mode) {
                TextSizeMode.SYSTEM -> TextSizePreference.DEFAULT
                // The starting custom step is derived from the system body scale stored by
                // Initialize.
                TextSizeMode.CUSTOM ->
                    TextSizePreference(
                        mode = TextSizeMode.CUSTOM,
                        step = resolveInitialCustomStep(state.systemBodyScalePercent)
                    )
            }
        write(nextPreference)
    }

    private fun previewStep(step: TextSizeStep) {
        val state = state.value
        if (!state.isLoaded || !state.isSliderVisible) return

        updateState { it.copy(dragStep = step) }
    }

    private fun commitStep(step: TextSizeStep) {
        val state = state.value
        // The drag preview is cleared even when the commit is rejected below, while the checks use
        // the state captured before this update.
        updateState { it.copy(dragStep = null) }

        if (!state.isLoaded ||
            !state.isSliderVisible ||
            state.effectivePreference.step == step
        ) {
            return
        }

        write(TextSizePreference(mode = TextSizeMode.CUSTOM, step = step))
    }

    private fun write(preference: TextSizePreference) {
        // Pre-increment, so the first write gets id 1.
        val writeId = ++lastWriteId
        updateState { it.copy(pendingPreference = preference) }

        viewModelScope.launch {
            setTextSizePreference(preference)
            // Reads the store once after the write to learn what was actually persisted.
            val persisted = observeTextSizePreference().first()
            // Only the most recent write clears the pending preference.
            val isLatestWrite = writeId == lastWriteId
            // Example: write A gets id 1 and write B id 2; if A finishes first, lastWriteId is 2,
            // so B stays pending, and only B's completion clears it.
            updateState { state ->
                state.copy(
                    savedPreference = persisted,
                    pendingPreference = state.pendingPreference.takeIf { !isLatestWrite }
                )
            }
        }
    }
}
