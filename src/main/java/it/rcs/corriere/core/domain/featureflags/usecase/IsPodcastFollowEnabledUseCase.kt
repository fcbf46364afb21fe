package it.rcs.corriere.core.domain.featureflags.usecase

import it.rcs.corriere.core.domain.featureflags.model.FeatureFlags
import it.rcs.corriere.core.domain.featureflags.repository.FeatureFlagsSource

/**
 * Restituisce lo stato di abilitazione corrente per i podcast follow.
 */
class IsPodcastFollowEnabledUseCase(
    private val source: FeatureFlagsSource
) {
    /**
     * Reads the snapshot once per call, so later flag changes need another call to be seen.
     */
    operator fun invoke(): Boolean =
        (source.featureFlags.value ?: FeatureFlags.DEFAULT).podcastFollowEnabled
}
