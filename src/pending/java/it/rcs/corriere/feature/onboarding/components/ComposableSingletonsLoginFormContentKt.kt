/*
 * Holds two capture-free composable lambdas: a Google icon built from this module's resources, and
 * LoginFormContent with a default state and an empty callback.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.feature.onboarding.OnboardingAuthState
import it.rcs.corriere.feature.onboarding.R

// Lambda composable senza catture usate in LoginFormContent.kt
object `ComposableSingletons$LoginFormContentKt` {
	/**
	 * The content description comes from a string resource, so accessibility services read out a
	 * localized label for the icon.
	 */
	internal val `lambda$_378928424`: @Composable () -> Unit = {
		Icon(
			painter = painterResource(id = R.drawable.ic_google),
			contentDescription = stringResource(id = R.string.cd_login_google)
		)
	}
	internal val `lambda$_1654178952`: @Composable () -> Unit = {
		LoginFormContent(OnboardingAuthState(), {})
	}
}
