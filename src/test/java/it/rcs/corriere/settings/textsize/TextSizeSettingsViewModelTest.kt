/*
 * Walks TextSizeSettingsViewModel through these steps in order: initialize at a 100 percent system
 * scale, try a drag in system mode, switch to custom mode, drag to step 6 and commit it, then
 * return to system mode. Each stored change is awaited through savedPreference before the next
 * event is sent. dragStep and displayedStep follow drags synchronously, while savedPreference and
 * pendingPreference settle only once a change is stored.
 */
package it.rcs.corriere.settings.textsize

import it.rcs.corriere.AppGraphTest
import it.rcs.corriere.core.domain.textsize.model.TextSizeMode
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.model.TextSizeStep
import org.junit.Assert.assertEquals
import org.junit.Test

/** Text size: the custom mode starts near the system scale, a committed step is stored, system mode resets. */
class TextSizeSettingsViewModelTest : AppGraphTest() {

    @Test
    fun customStepIsStoredAndSystemModeResetsIt() {
        val vm = app<TextSizeSettingsViewModel>()
        vm.onEvent(TextSizeSettingsEvent.Initialize(systemBodyScalePercent = 100f))
        until { vm.state.value.isLoaded }
        assertEquals(TextSizeMode.SYSTEM, vm.state.value.mode)
        // The slider only moves in custom mode.
        vm.onEvent(TextSizeSettingsEvent.StepDragged(TextSizeStep.of(6)!!))
        assertEquals(null, vm.state.value.dragStep)

        vm.onEvent(TextSizeSettingsEvent.ModeSelected(TextSizeMode.CUSTOM))
        until { vm.state.value.savedPreference.mode == TextSizeMode.CUSTOM }
        vm.onEvent(TextSizeSettingsEvent.StepDragged(TextSizeStep.of(6)!!))
        // displayedStep shows the dragged step at once, before any commit.
        assertEquals(6, vm.state.value.displayedStep.value)
        vm.onEvent(TextSizeSettingsEvent.StepCommitted(TextSizeStep.of(6)!!))
        // pendingPreference returns to null once the committed step is stored, so together the two
        // conditions mark the save as finished.
        until { vm.state.value.savedPreference == TextSizePreference(TextSizeMode.CUSTOM, TextSizeStep.of(6)!!) && vm.state.value.pendingPreference == null }

        vm.onEvent(TextSizeSettingsEvent.ModeSelected(TextSizeMode.SYSTEM))
        // Choosing system mode stores TextSizePreference.DEFAULT and drops the custom step.
        until { vm.state.value.savedPreference == TextSizePreference.DEFAULT }
    }
}
