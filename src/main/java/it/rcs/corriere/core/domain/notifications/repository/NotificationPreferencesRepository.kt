/*
 * Declares how push notification preferences are observed as a nullable stream, read from cache or
 * freshly as a Result, applied, saved and cleared.
 */
package it.rcs.corriere.core.domain.notifications.repository

import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import kotlinx.coroutines.flow.Flow

interface NotificationPreferencesRepository {
    fun observeState(): Flow<PushPreferences?>
    suspend fun getCachedState(): PushPreferences?

    suspend fun getCurrentState(): Result<PushPreferences>
    suspend fun applyPreferences(target: PushPreferences)
    suspend fun savePreferences(state: PushPreferences)
    suspend fun clear()
}
