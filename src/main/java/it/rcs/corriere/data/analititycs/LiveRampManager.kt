/*
 * Keeps process-wide LiveRamp ATS state in a Kotlin object. initLiveRamp starts the SDK and
 * records whether it succeeded, and getLiveRampEnvelopeId refuses to run until that flag is true.
 * A successful envelope request for an email stores the envelope and rebuilds a comma-joined
 * direct-segment string, which getATSDDirectSegment and the internal property expose.
 * resetLiveRamp clears that string and the flag and resets the SDK, so initLiveRamp must complete
 * again before envelopes can be fetched.
 */
package it.rcs.corriere.data.analititycs

import android.util.Log
import com.liveramp.ats.LRAtsManager
import com.liveramp.ats.LRError
import com.liveramp.ats.callbacks.LRCompletionHandlerCallback
import com.liveramp.ats.callbacks.LREnvelopeCallback
import com.liveramp.ats.model.Envelope
import com.liveramp.ats.model.LRAtsConfiguration
import com.liveramp.ats.model.LREmailIdentifier
import com.liveramp.ats.util.logD
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

object LiveRampManager {
    /**
     * Set only from the SDK completion callback; it stays false until that callback runs, so
     * requests made earlier fail at once.
     */
    private var initialized = false
    /**
     * Holds the segments from the last envelope response, joined by commas; only this object can
     * write it.
     */
    internal var atsdDirectSegment: String = ""
        private set
    private var lREnvelope: String = ""
    fun initLiveRamp(onInitialized: ((success: Boolean, error: LRError?) -> Unit)? = null) {
        val lrConfiguration = LRAtsConfiguration("YOUR_LIVERAMP_APP_ID", "", false, false)
        val completionHandlerCallback =
            LRCompletionHandlerCallback { success: Boolean, error: LRError? ->
                initialized = success
                logD("initLiveRamp: $success")
                // The caller's callback runs after initialized is updated, so it can request an
                // envelope immediately.
                onInitialized?.invoke(success, error)
            }

        LRAtsManager.initialize(
            lrConfiguration,
            completionHandlerCallback
        )
    }

    fun getLiveRampEnvelopeId(
        email: String,
        onSuccess: (String) -> Unit,
        onError: (LRError) -> Unit
    ) {
        if (!initialized) {
            // Reported synchronously through onError without calling the SDK.
            onError(LRError("LiveRamp SDK non inizializzato"))
            return
        }

        Log.d("LiveRamp", "LiveRamp: enveloping: $email")

        LRAtsManager.getEnvelope(
            LREmailIdentifier(email),
            object : LREnvelopeCallback {
                override fun invoke(envelope: Envelope?, error: LRError?) {
                    Log.d("LiveRamp", "getEnvelopeAPI: ${envelope?.envelope}")

                    // Join all direct segments into a comma-separated string
                    envelope?.atsDirectSegments?.forEachIndexed { i, segment ->
                        var segmentValue = segment
                        // The first segment overwrites the old value and later ones append, so
                        // ["a","b","c"] gives "a", then "a,b", then "a,b,c"; a null or empty list
                        // keeps the earlier value.
                        if (i != 0) {
                            segmentValue = "$atsdDirectSegment,$segmentValue"
                        }
                        atsdDirectSegment = segmentValue
                    }
                    // A present envelope wins: onSuccess runs and the return skips error handling
                    // even if an error was also passed.
                    envelope?.envelope?.let {
                        lREnvelope = it
                        onSuccess(it)
                        return
                    }

                    // Reached only when there is no envelope; if the error is also null, neither
                    // callback fires.
                    error?.let {
                        onError(it)
                    }

                }

            }
        )
    }

    fun resetLiveRamp() {
        atsdDirectSegment = ""
        initialized = false
        LRAtsManager.resetSdk()
    }

    fun getATSDDirectSegment(): String {
        return atsdDirectSegment
    }

    private fun hashEmailAddress(email: String, algorithm: String): String {
        // Hashes the email's UTF-8 bytes with the named algorithm and writes each byte as two
        // lowercase hex digits, so a 32-byte SHA-256 digest becomes 64 characters; an unknown
        // algorithm name makes getInstance throw NoSuchAlgorithmException.
        return MessageDigest
            .getInstance(algorithm)
            .digest(email.toByteArray(StandardCharsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }

}
