/*
 * Declares storage for the text size preference, streamed by observe and written by the suspending
 * set.
 */
package it.rcs.corriere.core.domain.textsize.repository

import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import kotlinx.coroutines.flow.Flow

interface TextSizePreferenceRepository {
    fun observe(): Flow<TextSizePreference>
    suspend fun set(preference: TextSizePreference)
}
