package it.rcs.corriere.core.domain.audio.price

/**
 * Provides the audio price rules.
 */
interface AudioPriceRulesConfigRepository {
    /**
     * Returns the audio price configuration.
     */
    suspend fun getConfig(): AudioPriceRulesConfig?
}
