package it.rcs.corriere.core.domain.settings.repository

import it.rcs.corriere.core.data.settings.exception.SettingsDataUnavailableException
import it.rcs.corriere.core.domain.settings.model.SettingsItem

/**
 * Repository for fetching settings configuration.
 * Defines the contract for data operations.
 */
interface SettingsRepository {
    /**
     * Fetches all settings items from the configuration source.
     * @return List of settings items with overrides
     */
    @Throws(SettingsDataUnavailableException::class)
    suspend fun getSettingsItems(): List<SettingsItem>
}
