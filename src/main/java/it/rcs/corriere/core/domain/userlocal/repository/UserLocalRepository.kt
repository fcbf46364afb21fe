package it.rcs.corriere.core.domain.userlocal.repository

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.userlocal.model.AvailableLocalsState
import it.rcs.corriere.core.domain.userlocal.model.LocalSection
import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import kotlinx.coroutines.flow.StateFlow

interface UserLocalRepository {
    /**
     * A StateFlow always holds a current value, which MaybeRefreshUserLocalUseCase reads directly.
     */
    fun observeState(): StateFlow<UserLocalState>

    fun observeAvailableLocals(): StateFlow<AvailableLocalsState>

    /**
     * Fetches the local sections from [localSectionsUrl]. Failures surface as a [Result.failure].
     */
    suspend fun fetchLocalSections(localSectionsUrl: String): Result<List<LocalSection>>

    /**
     * Selects [localId] as the user's local. Failures surface as a [Result.failure].
     */
    suspend fun selectLocal(localId: String): Result<Unit>

    /**
     * Returns nothing, so callers see the outcome only through observeState().
     */
    suspend fun resolveAndPublishUserLocal(
        authState: AuthState,
        master: MasterConfig?,
    )
}
