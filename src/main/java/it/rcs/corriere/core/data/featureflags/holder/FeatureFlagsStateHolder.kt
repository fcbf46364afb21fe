package it.rcs.corriere.core.data.featureflags.holder

import it.rcs.corriere.core.domain.featureflags.model.FeatureFlags
import it.rcs.corriere.core.domain.featureflags.repository.FeatureFlagsSource

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Mutable in-memory holder for the current [FeatureFlags]. The
 * [it.rcs.corriere.core.data.featureflags.observer.FeatureFlagsObserver] updates this holder;
 * until the first value arrives [FeatureFlagsSource.featureFlags] emits null.
 *
 * Registered as `single`.
 */
class FeatureFlagsStateHolder : FeatureFlagsSource {
    // null until the observer delivers the first value.
    private val _featureFlags = MutableStateFlow<FeatureFlags?>(null)
    /**
     * Read-only view: only update can change the value.
     */
    override val featureFlags: StateFlow<FeatureFlags?> = _featureFlags.asStateFlow()

    /**
     * StateFlow skips values equal to the current one, so re-sending identical flags wakes no
     * collectors.
     */
    fun update(flags: FeatureFlags) {
        _featureFlags.value = flags
    }
}
