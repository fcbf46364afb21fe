package it.rcs.corriere.auth.social.google

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Bridges the [GoogleSocialAuthProvider]'s sign-in intents with Android's
 * ActivityResult API. Drop this composable somewhere inside your app's Compose
 * tree (typically alongside the auth screen) to enable Google Sign-In.
 *
 * Usage:
 * ```
 * @Composable
 * fun AuthHost(provider: GoogleSocialAuthProvider) {
 *     GoogleSignInLauncherEffect(provider)
 *     // rest of your UI ...
 * }
 * ```
 *
 * The composable subscribes to [GoogleSocialAuthProvider.signInIntents], launches
 * the resulting [android.content.Intent] via `rememberLauncherForActivityResult`,
 * and feeds back the result to [GoogleSocialAuthProvider.handleSignInResult].
 */
@Composable
public fun GoogleSignInLauncherEffect(provider: GoogleSocialAuthProvider) {
    // The result code is ignored, so cancelled sign-ins also reach handleSignInResult, possibly
    // with null data.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        provider.handleSignInResult(result.data)
    }
    // Keyed on provider, so passing a different provider cancels this collector and subscribes to
    // the new one's intents.
    LaunchedEffect(provider) {
        // Each emitted intent launches one sign-in activity.
        provider.signInIntents.collect { intent ->
            launcher.launch(intent)
        }
    }
}
