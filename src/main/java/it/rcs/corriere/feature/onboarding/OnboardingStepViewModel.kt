package it.rcs.corriere.feature.onboarding

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.domain.onboarding.usecase.ClearCompletedStepsUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.CompleteOnboardingUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.GetCompletedStepsUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.GetOnboardingConfigVersionUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.MarkStepCompletedUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.SetOnboardingConfigVersionUseCase
import it.rcs.corriere.core.domain.userlocal.permission.LocationPermissionGate
import it.rcs.corriere.feature.onboarding.step.OnboardingStepConfigLoader
import it.rcs.corriere.feature.onboarding.step.OnboardingStepType
import it.rcs.corriere.feature.onboarding.step.StepJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for the dynamic onboarding engine.
 *
 *  1. Load the step configuration
 *  2. Filter out already-completed steps
 *  3. Sequentially advance through remaining steps
 *  4. Emit [OnboardingStepEffect.OnboardingCompleted] when all steps are done
 *
 * Steps are identified by `stepId` and their type is resolved via
 * [OnboardingStepType.resolveForDispatch] for dispatch.
 *
 * If the config version differs from a previously stored version, completed steps are
 * cleared so updated content is re-displayed in full.
 */
class OnboardingStepViewModel(
    private val configLoader: OnboardingStepConfigLoader,
    private val getCompletedSteps: GetCompletedStepsUseCase,
    private val markStepCompleted: MarkStepCompletedUseCase,
    private val clearCompletedSteps: ClearCompletedStepsUseCase,
    private val getConfigVersion: GetOnboardingConfigVersionUseCase,
    private val setConfigVersion: SetOnboardingConfigVersionUseCase,
    private val completeOnboarding: CompleteOnboardingUseCase,
    private val locationPermissionGate: LocationPermissionGate,
) : BaseCorriereViewModel<OnboardingStepState, OnboardingStepEvent, OnboardingStepEffect>(
    initialState = OnboardingStepState(),
) {

    override fun onEvent(event: OnboardingStepEvent) {
        when (event) {
            OnboardingStepEvent.Initialize -> initialize()
            // Skipping is handled exactly like completing. The skipped step is persisted as
            // completed and is not shown again on later launches.
            OnboardingStepEvent.CompleteCurrentStep,
            OnboardingStepEvent.SkipCurrentStep -> advanceStep()
            OnboardingStepEvent.PurchaseFlowResolved -> onPurchaseFlowResolved()
        }
    }

    /**
     * Bridge from the paywall. Advances the onboarding engine only when the current step is
     * the AUTH step; on any other step the event is ignored.
     */
    private fun onPurchaseFlowResolved() {
        val currentState = state.value
        val current = currentState.steps.getOrNull(currentState.currentStepIndex)
        val isAuthStep = current?.type?.let { OnboardingStepType.fromString(it) } ==
            OnboardingStepType.AUTH
        // A null current step (empty list or index out of range) is treated as non-AUTH and
        // ignored.
        if (isAuthStep) {
            Log.i(TAG, "PurchaseFlowResolved on AUTH step -- advancing onboarding engine")
            advanceStep()
        } else {
            Log.w(
                TAG,
                "PurchaseFlowResolved received on non-AUTH step " +
                    "(stepId=${current?.id}, type=${current?.type}) -- ignoring",
            )
        }
    }

    private fun initialize() {
        // Once a load has started, later Initialize events are ignored.
        if (!state.value.isLoading || isInitializing) return
        isInitializing = true

        viewModelScope.launch {
            val config = withContext(Dispatchers.IO) { configLoader.load() }
            if (config == null) {
                Log.e(TAG, "Onboarding config is null -- skipping onboarding (fail-safe)")
                // A missing config finishes onboarding instead of leaving the user on a loading
                // screen.
                updateState { copy(isLoading = false, isFinished = true) }
                completeOnboardingAndFinish()
                return@launch
            }

            // Version check: if config version changed since last launch, clear completed
            // steps so updated content is re-displayed in full.
            val storedVersion = getConfigVersion().getOrDefault(DEFAULT_CONFIG_VERSION)
            // A stored version equal to DEFAULT_CONFIG_VERSION means nothing was stored yet, or
            // the read failed, so completed steps are kept. For example, stored 2 and config 3
            // clears the steps and stores 3, while stored 0 and config 3 only stores 3.
            if (config.version != storedVersion && storedVersion != DEFAULT_CONFIG_VERSION) {
                Log.i(
                    TAG,
                    "Config version changed ($storedVersion -> ${config.version}), " +
                        "clearing completed steps",
                )
                clearCompletedSteps()
                    .onFailure { Log.e(TAG, "Failed to clear completed steps", it) }
            }
            // This also runs when nothing was stored yet, so the first launch records its version.
            // A later version change then clears steps.
            if (config.version != storedVersion) {
                setConfigVersion(config.version)
                    .onFailure { Log.e(TAG, "Failed to set config version", it) }
            }

            val completedStepIds = getCompletedSteps()
                .getOrDefault(emptySet())

            // Append the location step when the permission gate currently allows it.
            val effectiveSteps = appendLocationStepIfGated(config.steps)

            val resumeIndex = resolveNextDisplayableStep(
                steps = effectiveSteps,
                completedStepIds = completedStepIds,
            )

            if (resumeIndex != null) {
                updateState {
                    copy(
                        isLoading = false,
                        steps = effectiveSteps,
                        completedStepIds = completedStepIds,
                        currentStepIndex = resumeIndex,
                        isFinished = false,
                    )
                }
            } else {
                Log.i(TAG, "All steps already completed -- finishing onboarding")
                completeOnboardingAndFinish()
            }
        }
    }

    /**
     * Appends the location-permission step when the permission gate says its UI should be
     * shown; a failing gate leaves the steps unchanged.
     */
    private suspend fun appendLocationStepIfGated(
        steps: List<StepJson>,
    ): List<StepJson> {
        val shouldAsk = runCatching { locationPermissionGate.shouldShowLocationPermissionUi() }
            .onFailure { Log.w(TAG, "Location permission gate failed -- not appending step", it) }
            .getOrDefault(false)
        if (!shouldAsk) return steps
        Log.i(TAG, "Appending LOCATION_PERMISSION step (gating RF-55 satisfied)")
        // The step is appended last and its fixed id is persisted once completed. Later launches
        // then skip it even when the gate still allows it.
        return steps + StepJson(id = "location_permission", type = "location_permission")
    }

    /** Guarded against concurrent advancement via [isAdvancing]. */
    private fun advanceStep() {
        // Set before launching and reset in finally, so a Complete and a Skip arriving together
        // advance by one step only. Events received while an advance is running are dropped, not
        // queued.
        if (isAdvancing) return
        isAdvancing = true
        viewModelScope.launch {
            try {
                val s = state.value
                if (s.steps.isEmpty()) return@launch
                val currentStep = s.steps.getOrNull(s.currentStepIndex) ?: return@launch

                // Persist completed step (best-effort: persistence failure doesn't block UI)
                markStepCompleted(currentStep.id)
                    .onFailure { Log.e(TAG, "Failed to persist step '${currentStep.id}' as completed", it) }

                // Built from the snapshot rather than from the persisted result. The in-memory
                // progress advances even when persistence failed.
                val updatedCompleted = s.completedStepIds + currentStep.id

                val nextIndex = resolveNextDisplayableStep(
                    steps = s.steps,
                    completedStepIds = updatedCompleted,
                    startFrom = s.currentStepIndex + 1,
                )

                if (nextIndex == null) {
                    updateState { copy(completedStepIds = updatedCompleted) }
                    completeOnboardingAndFinish()
                } else {
                    updateState {
                        copy(completedStepIds = updatedCompleted, currentStepIndex = nextIndex)
                    }
                }
            } finally {
                isAdvancing = false
            }
        }
    }

    /** First index at/after [startFrom] that is neither completed nor an unknown type. */
    private fun findFirstIncompleteStep(
        steps: List<StepJson>,
        completedStepIds: Set<String>,
        startFrom: Int = 0,
    ): Int? {
        for (index in startFrom until steps.size) {
            val step = steps[index]
            val stepType = OnboardingStepType.resolveForDispatch(step.type)
            if (stepType == OnboardingStepType.UNKNOWN) {
                Log.w(TAG, "Skipping step '${step.id}' with unknown type '${step.type}'")
                continue
            }
            // Unknown-type steps are never returned and never marked completed, so they are passed
            // over on every launch.
            if (step.id !in completedStepIds) return index
        }
        return null
    }

    /**
     * First displayable index at/after [startFrom]. A location step is re-checked against the
     * permission gate right before it would be shown and skipped if the gate no longer holds.
     */
    private suspend fun resolveNextDisplayableStep(
        steps: List<StepJson>,
        completedStepIds: Set<String>,
        startFrom: Int = 0,
    ): Int? {
        var index = findFirstIncompleteStep(steps, completedStepIds, startFrom)
        while (index != null) {
            val stepType = OnboardingStepType.resolveForDispatch(steps[index].type)
            // A failing gate keeps the step here (default true), whereas the append step drops it
            // on failure (default false). A step that was appended is therefore only skipped when
            // the gate positively says no.
            if (stepType != OnboardingStepType.LOCATION_PERMISSION || shouldStillShowLocationStep()) {
                break
            }
            Log.i(TAG, "Skipping LOCATION_PERMISSION step -- gate no longer holds at display time")
            index = findFirstIncompleteStep(steps, completedStepIds, index + 1)
        }
        return index
    }

    private suspend fun shouldStillShowLocationStep(): Boolean =
        runCatching { locationPermissionGate.shouldShowLocationPermissionUi() }
            .onFailure { Log.w(TAG, "Location permission gate re-check failed -- keeping step", it) }
            .getOrDefault(true)

    private suspend fun completeOnboardingAndFinish() {
        // The effect is sent even when marking completion fails, so the UI always leaves
        // onboarding.
        completeOnboarding()
            .onFailure { Log.e(TAG, "Failed to mark onboarding as completed", it) }
        sendEffect(OnboardingStepEffect.OnboardingCompleted)
    }

    /**
     * Only read and written from viewModelScope, which runs on the main dispatcher, so no
     * synchronization is used.
     */
    private var isAdvancing = false

    /** Set when the first config load starts; main dispatcher only, like [isAdvancing]. */
    private var isInitializing = false

    private companion object {
        const val TAG = "OnbStepVM"
        const val DEFAULT_CONFIG_VERSION = 0
    }
}
