package it.rcs.corriere.core.domain.featureflags.usecase

import it.rcs.corriere.core.domain.featureflags.model.FeatureFlags
import it.rcs.corriere.core.domain.featureflags.repository.FeatureFlagsSource

/**
 * Restituisce lo stato di abilitazione corrente per UI delle impostazioni text-size.
 */
class IsTextSizeSettingsEnabledUseCase(
    private val source: FeatureFlagsSource
) {
    /**
     * Reads the current value on each call and does not observe changes, so callers re-invoke to
     * pick up updates.
     */
    operator fun invoke(): Boolean =
        (source.featureFlags.value ?: FeatureFlags.DEFAULT).textSizeSettingsEnabled
}
