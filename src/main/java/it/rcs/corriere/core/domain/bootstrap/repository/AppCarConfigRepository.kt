/*
 * Contract for suspending access to an AppCarConfig, which may be null, and its resolved home
 * sections, plus a plain call to invalidate remote sections.
 */
package it.rcs.corriere.core.domain.bootstrap.repository

import it.rcs.corriere.core.domain.bootstrap.model.AppCarConfig
import it.rcs.corriere.core.domain.bootstrap.model.AppCarHomeSection

interface AppCarConfigRepository {
    suspend fun getConfig(): AppCarConfig?

    suspend fun getResolvedHomeSections(): List<AppCarHomeSection>

    fun invalidateRemoteSections()
}
