package it.rcs.corriere.core.data.textsize

import android.util.Log
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.repository.TextSizePreferenceRepository
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.retryWhen

private const val TAG = "TextSizePrefRepository"

/**
 * Implementation of [TextSizePreferenceRepository] backed by
 * [TextSizePreferenceDataStore].
 *
 * [observe] emits [TextSizePreference.DEFAULT] on an I/O read failure and then
 * retries the read after [textSizeRetryDelayMs], so a transient disk failure
 * does not pin the reader to the default. [set] persists best-effort: an I/O
 * failure is logged and swallowed.
 */
class TextSizePreferenceRepositoryImpl(
    private val dataStore: TextSizePreferenceDataStore,
) : TextSizePreferenceRepository {

    override fun observe(): Flow<TextSizePreference> =
        dataStore.read()
            .retryWhen { cause, attempt ->
                // Retry only transient I/O failures; anything else is rethrown.
                if (cause !is IOException) {
                    return@retryWhen false
                }
                Log.e(TAG, "Cannot read the text size preference, using default and retrying", cause)
                // DEFAULT is emitted before waiting so collectors have a value during the outage.
                // distinctUntilChanged drops repeats across consecutive failures.
                emit(TextSizePreference.DEFAULT)
                // attempt counts from zero. Retrying never stops while the failures stay
                // IOExceptions.
                delay(textSizeRetryDelayMs(attempt))
                true
            }
            .distinctUntilChanged()

    override suspend fun set(preference: TextSizePreference) {
        try {
            dataStore.write(preference)
        } catch (e: IOException) {
            Log.e(TAG, "Cannot store the text size preference $preference", e)
        }
    }
}
