/*
 * Contract for menu preference storage: callers observe a state flow, ask for resolve-and-publish
 * from auth state and an optional master config, save a list, or clear.
 */
package it.rcs.corriere.core.domain.menupreferences.repository

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesState
import kotlinx.coroutines.flow.StateFlow

interface MenuPreferencesRepository {
    fun observeState(): StateFlow<MenuPreferencesState>
    suspend fun resolveAndPublish(authState: AuthState, master: MasterConfig?)
    suspend fun savePreferences(preferences: List<String>): Result<Unit>
    suspend fun clear()
}
