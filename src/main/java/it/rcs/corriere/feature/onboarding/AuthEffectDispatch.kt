package it.rcs.corriere.feature.onboarding

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/**
 * UI dispatch for passive auth [OnboardingAuthEffect] variants; other variants are ignored.
 *
 * @param onShowDialog invoked synchronously with the message of [OnboardingAuthEffect.ShowDialog].
 */
internal fun handleAuthPassiveEffect(
    effect: OnboardingAuthEffect,
    context: Context,
    onShowDialog: (String) -> Unit,
) {
    // Non-passive variants fall through to the else branch and produce no UI.
    when (effect) {
        is OnboardingAuthEffect.ShowDialog ->
            onShowDialog(effect.message)

        is OnboardingAuthEffect.ShowToast ->
            Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()

        is OnboardingAuthEffect.OpenUrl -> {
            // If no Activity can handle the URL intent, the open is silently dropped.
            try {
                // Only ActivityNotFoundException is caught; any other exception from the launch
                // propagates.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(effect.url)))
            } catch (e: ActivityNotFoundException) {
                // no-op
            }
        }

        else -> Unit
    }
}
