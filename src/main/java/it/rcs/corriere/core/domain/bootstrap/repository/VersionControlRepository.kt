/*
 * Contract that suspends to load a version control config by URL, or null.
 */
package it.rcs.corriere.core.domain.bootstrap.repository

import it.rcs.corriere.core.domain.bootstrap.model.VersionControlConfig

interface VersionControlRepository {
    suspend fun getVersionControl(url: String): VersionControlConfig?
}
