package it.rcs.corriere.core.designsystem.motion

import android.content.Context
import android.provider.Settings
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/** Animator duration scale at which animations are turned off. */
private const val REMOVED_ANIMATIONS_SCALE = 0f
private const val DEFAULT_ANIMATOR_DURATION_SCALE = 1f

/**
 * Does the user ask for reduced motion - that is, an animator duration scale of zero (animations
 * turned off in the system settings)?
 */
@Composable
fun rememberReducedMotionEnabled(): Boolean {
    val context = LocalContext.current
    // Keyed on context only, so a scale changed in system settings while this stays composed is
    // not re-read.
    return remember(context) {
        // Only an exact zero counts, so a scale of 0.5 still animates.
        isReducedMotionScale(readAnimatorDurationScale(context))
    }
}

/** Reads the system animator duration scale, falling back to the default when it can't be read. */
private fun readAnimatorDurationScale(context: Context): Float =
    runCatching {
        // def covers a missing setting, and runCatching covers a read that throws.
        Settings.Global.getFloat(
            /* cr = */ context.contentResolver,
            /* name = */ Settings.Global.ANIMATOR_DURATION_SCALE,
            /* def = */ DEFAULT_ANIMATOR_DURATION_SCALE,
        )
    }
        .onFailure { failure ->
            Log.w(TAG, "Unable to read the animator duration scale, assuming animations on", failure)
        }
        .getOrDefault(DEFAULT_ANIMATOR_DURATION_SCALE)

/** Pure decision, kept apart from the system read. */
fun isReducedMotionScale(animatorDurationScale: Float): Boolean =
    animatorDurationScale == REMOVED_ANIMATIONS_SCALE

private const val TAG = "ReducedMotion"
