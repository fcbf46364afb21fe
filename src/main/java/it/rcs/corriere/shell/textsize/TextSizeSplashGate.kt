package it.rcs.corriere.shell.textsize

import android.util.Log
import it.rcs.corriere.core.domain.featureflags.model.FeatureFlags
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import kotlinx.coroutines.flow.StateFlow

/**
 * The splash gate for the text-size inputs. [shouldKeepOnScreen] is true until BOTH the
 * [preference] and the [featureFlags] hold a value, or until [timeoutMs] has passed since the
 * gate was created, as measured by [clock].
 */
class TextSizeSplashGate(
    private val preference: StateFlow<TextSizePreference?>,
    private val featureFlags: StateFlow<FeatureFlags?>,
    private val clock: () -> Long,
    private val timeoutMs: Long = TEXT_SIZE_SPLASH_TIMEOUT_MS,
) {
    /**
     * Read once at construction, so the timeout counts from when the gate is created, not from the
     * first check.
     */
    private val startedAt: Long = clock()

    /** Logged once, the first time the timeout deadline force-releases the gate. */
    private var timeoutLogged: Boolean = false

    /** True while the splash should keep holding; false once its first frame may draw. */
    fun shouldKeepOnScreen(): Boolean {
        // Once both inputs hold a value, the gate releases at once, whatever the clock says, and
        // nothing is logged.
        if (preference.value != null && featureFlags.value != null) return false
        // Inclusive bound: with startedAt 1000 and timeoutMs 500, a clock reading of 1500 already
        // counts as timed out.
        val timedOut = clock() - startedAt >= timeoutMs
        // Keeps the warning to a single line however many times this is called after the deadline.
        if (timedOut && !timeoutLogged) {
            timeoutLogged = true
            Log.w(
                TAG,
                "Text size inputs not read within $timeoutMs ms " +
                    "(preference=${preference.value != null}, featureFlags=${featureFlags.value != null}), " +
                    "starting with the defaults",
            )
        }
        return !timedOut
    }
}
