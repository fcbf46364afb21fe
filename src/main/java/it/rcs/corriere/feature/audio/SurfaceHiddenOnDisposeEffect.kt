package it.rcs.corriere.feature.audio

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import it.rcs.corriere.core.common.navigation.DestinationPresence
import it.rcs.corriere.core.common.navigation.LocalDestinationPresence
import it.rcs.corriere.core.common.navigation.LocalDestinationVisitKey

/**
 * Reports a hidden surface when this effect is disposed: [onHidden] receives its [key],
 * whether the dispose keeps the same visit and the visit key live at that moment. The latest
 * destination presence, visit key and [isRestoredOnDestinationReturn] are read at dispose time;
 * whether the activity is changing configurations is also checked at dispose time.
 */
@Composable
fun <K : Any> SurfaceHiddenOnDisposeEffect(
    key: K,
    isRestoredOnDestinationReturn: Boolean,
    onHidden: (key: K, isSameVisit: Boolean, visitKey: String?) -> Unit,
) {
    // With no activity, the configuration change check counts as false.
    val activity = LocalActivity.current
    // These states let the dispose callback, captured once per key, read values from the latest
    // composition instead of those at the effect's start.
    val destinationPresence = rememberUpdatedState(LocalDestinationPresence.current)
    val destinationVisitKey = rememberUpdatedState(LocalDestinationVisitKey.current)
    val restoredOnReturn = rememberUpdatedState(isRestoredOnDestinationReturn)
    // A new key disposes the old effect first, so the old key is reported hidden before the new
    // effect starts.
    DisposableEffect(key) {
        onDispose {
            onHidden(
                key,
                isSameVisitOnDispose(
                    isRestoredOnDestinationReturn = restoredOnReturn.value,
                    isChangingConfigurations = activity?.isChangingConfigurations == true,
                    presence = destinationPresence.value,
                ),
                destinationVisitKey.value,
            )
        }
    }
}

/**
 * Whether a surface leaving composition keeps the same visit: only a surface restored on
 * destination return, while the configuration changes or a modal covers the destination.
 */
internal fun isSameVisitOnDispose(
    isRestoredOnDestinationReturn: Boolean,
    isChangingConfigurations: Boolean,
    presence: DestinationPresence,
): Boolean = isRestoredOnDestinationReturn &&
    (isChangingConfigurations || presence == DestinationPresence.COVERED_BY_MODAL)
