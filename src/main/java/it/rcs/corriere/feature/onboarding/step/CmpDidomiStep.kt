package it.rcs.corriere.feature.onboarding.step

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import it.rcs.corriere.core.common.consent.ConsentManager
import org.koin.compose.koinInject

/**
 * CMP Didomi step: presents the consent notice through the [ConsentManager].
 *
 * If consent collection is not required, the step completes immediately without UI.
 */
@Suppress("FunctionName")
@Composable
fun CmpDidomiStep(
    onStepCompleted: () -> Unit,
    consentManager: ConsentManager = koinInject()
) {
    val context = LocalContext.current
    // Safe cast: a context that is not itself a FragmentActivity yields null here instead of
    // throwing.
    val activity = context as? FragmentActivity

    // Auto-trigger consent notice on entry, then auto-complete step
    LaunchedEffect(Unit) {
        // The notice needs a FragmentActivity; completing anyway keeps onboarding from stalling on
        // this step.
        if (activity == null) {
            Log.e(TAG, "Context is not a FragmentActivity -- skipping CMP step")
            onStepCompleted()
            return@LaunchedEffect
        }

        if (consentManager.shouldCollectConsentWhenReady()) {
            // On this path the step completes only through this callback; if it never fires,
            // onboarding stays here.
            consentManager.showConsentNotice(activity) {
                onStepCompleted()
            }
        } else {
            // Consent not required -- auto-complete immediately
            Log.i(TAG, "Consent collection not required -- auto-completing CMP step")
            onStepCompleted()
        }
    }

    // No visible UI of its own
    Box(modifier = Modifier) {}
}

private const val TAG = "CmpDidomiStep"
