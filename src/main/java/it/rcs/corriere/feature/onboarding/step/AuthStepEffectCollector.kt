/*
 * Turns one-shot auth effects into UI actions: navigation goes to the three callbacks, dialog text
 * goes into a Compose state, and toasts and links go through the given context. As a
 * FlowCollector, an instance is passed to a flow's collect, and each effect is handled before emit
 * returns.
 */
package it.rcs.corriere.feature.onboarding.step

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import it.rcs.corriere.feature.onboarding.OnboardingAuthEffect
import kotlinx.coroutines.flow.FlowCollector

internal class AuthStepEffectCollector(
    private val onStepCompleted: () -> Unit,
    private val onSkipStep: () -> Unit,
    private val onNavigateToPianoShowcase: () -> Unit,
    private val context: Context,
    private val dialogMessage: MutableState<String?>
) : FlowCollector<OnboardingAuthEffect> {
    override suspend fun emit(value: OnboardingAuthEffect) {
        // AuthCompleted and NavigateToHome both finish the step, while DismissedToAuthRoot is
        // ignored here.
        when (value) {
            is OnboardingAuthEffect.AuthCompleted,
            is OnboardingAuthEffect.NavigateToHome -> onStepCompleted()
            is OnboardingAuthEffect.NavigateBack -> onSkipStep()
            is OnboardingAuthEffect.NavigateToPianoShowcase -> onNavigateToPianoShowcase()
            is OnboardingAuthEffect.DismissedToAuthRoot -> Unit
            is OnboardingAuthEffect.ShowDialog -> {
                // This only sets the message; nothing in this class resets it to null.
                dialogMessage.value = value.message
            }
            is OnboardingAuthEffect.ShowToast -> {
                Toast.makeText(context, value.message, Toast.LENGTH_SHORT).show()
            }
            is OnboardingAuthEffect.OpenUrl -> {
                try {
                    // Uri.parse does not validate the string. If no installed app can handle the
                    // intent, startActivity throws ActivityNotFoundException, which is caught
                    // below.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(value.url))
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Only that exception is caught; the failure is logged and nothing is shown to
                    // the user. Any other exception propagates to the caller of collect.
                    Log.w("AuthStepContent", "No browser available to open URL", e)
                }
            }
        }
    }
}
