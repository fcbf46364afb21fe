/*
 * Decides whether the running build is below the remote minimum version code, and returns the
 * config only in that case.
 */
package it.rcs.corriere.core.domain.bootstrap.usecase

import it.rcs.corriere.core.domain.bootstrap.model.VersionControlConfig
import it.rcs.corriere.core.domain.bootstrap.repository.VersionControlRepository

/**
 * Controlla se c'e' un aggiornamento obbligatorio disponibile.
 * Ritorna VersionControlConfig se l'app e' obsoleta, null altrimenti.
 */
class CheckAppUpdateUseCase(
    private val repository: VersionControlRepository
) {
    suspend operator fun invoke(
        currentVersionCode: Int,
        versionControlUrl: String?
    ): VersionControlConfig? {
        // A null or blank URL returns null without calling the repository.
        val url = versionControlUrl
            ?.takeIf { it.isNotBlank() }
            ?: return null
        val config = repository.getVersionControl(url) ?: return null
        // A config without a minimum version never reports an update.
        val minSupported = config.minimumSupportedVersion ?: return null
        // The comparison is strict: current 120 with minimum 125 returns the config, and 125 with
        // 125 returns null.
        return if (currentVersionCode < minSupported) config else null
    }
}
