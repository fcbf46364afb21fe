package it.rcs.corriere.core.domain.featureflags.repository

import it.rcs.corriere.core.domain.featureflags.model.FeatureFlags
import kotlinx.coroutines.flow.StateFlow

/**
 * Porta dominio-pura verso qualsiasi fonte che possa fornire flag correnti.
 */
interface FeatureFlagsSource {
    /**
     * A StateFlow always holds a value, so the current flags can be read without suspending.
     */
    val featureFlags: StateFlow<FeatureFlags?>
}
