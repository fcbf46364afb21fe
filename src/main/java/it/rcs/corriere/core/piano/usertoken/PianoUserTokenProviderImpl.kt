package it.rcs.corriere.core.piano.usertoken

import android.util.Log
import it.rcs.corriere.core.domain.piano.PianoUserTokenProvider

private const val TAG = "PianoUserTokenProvider"

/**
 * **PLACEHOLDER implementation.** Always returns `null` (anonymous).
 * Logs every invocation at debug level.
 */
class PianoUserTokenProviderImpl : PianoUserTokenProvider {

    /**
     * Suspends only to match the interface; this body never actually suspends.
     */
    override suspend fun getUserJwtToken(): String? {
        Log.d(TAG, "getUserJwtToken() stub invoked — returning null (anonymous)")
        return null
    }
}
