package it.rcs.corriere.core.data.settings.repository

import it.rcs.corriere.core.data.settings.exception.SettingsDataUnavailableException
import it.rcs.corriere.core.data.settings.mapper.SettingsItemMapper
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.settings.model.SettingsItem
import it.rcs.corriere.core.domain.settings.repository.SettingsRepository

/**
 * Implementazione locale di [SettingsRepository].
 *
 * Legge i dati della sezione Settings dal [BootstrapRepository], mappandoli in [SettingsItem].
 */
class SettingsRepositoryImpl(
    private val bootstrapRepository: BootstrapRepository,
) : SettingsRepository {

    /**
     * Recupera gli elementi della sezione Settings dalla struttura in cache.
     *
     * @return Lista di [SettingsItem] mappati dalla struttura in cache.
     * @throws SettingsDataUnavailableException se la struttura o il menu Settings non sono disponibili.
     */
    override suspend fun getSettingsItems(): List<SettingsItem> {
        // A missing cache throws instead of returning an empty list, so callers can tell absent
        // data from an empty menu.
        val config = bootstrapRepository.getCachedStructure()
            ?: throw SettingsDataUnavailableException("No cached structure available")
        // If several menus share this id, only the first one is used.
        val settingsMenu = config.menus
            .find { it.id == SETTINGS_MENU_ID }
            ?: throw SettingsDataUnavailableException("Menu '$SETTINGS_MENU_ID' not found in structure")

        // Order is kept and every element is mapped, including UNKNOWN types and hidden overrides.
        // Nothing is filtered here.
        return settingsMenu.elements.map { element ->
            with(SettingsItemMapper) { element.toDomain() }
        }
    }

    private companion object {
        const val SETTINGS_MENU_ID = "profile"
    }
}
