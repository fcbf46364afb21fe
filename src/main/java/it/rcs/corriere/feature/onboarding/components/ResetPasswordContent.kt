/*
 * Renders the password-reset form as a vertically scrolling column: a centered title and
 * explanation, an email field, and a submit button. It keeps no state of its own. Every value it
 * shows is read from OnboardingAuthState, and every user action is sent through onEvent. The email
 * field therefore shows new text only after whoever owns the state applies ResetEmailChanged and
 * recomposes with the updated resetEmail.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereButtonDefaults
import it.rcs.corriere.core.designsystem.components.AuthTextField
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.sheetTitle
import it.rcs.corriere.feature.onboarding.OnboardingAuthEvent
import it.rcs.corriere.feature.onboarding.OnboardingAuthState
import it.rcs.corriere.feature.onboarding.R

/**
 * The suppression stops the function-naming inspection from flagging the capitalized composable
 * name.
 */
@Suppress("FunctionName")
@Composable
fun ResetPasswordContent(
    state: OnboardingAuthState,
    onEvent: (OnboardingAuthEvent) -> Unit,
) {
    // verticalScroll lets the form scroll when its content is taller than the space it is given.
    // An example is a short screen with the soft keyboard open.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.onboarding_reset_password_title),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.sheetTitle,
            color = MaterialTheme.colorScheme.secondary,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(Spacing.md))
        Text(
            text = stringResource(R.string.onboarding_reset_password_body),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.sansBody,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(Spacing.lg))
        // The field is controlled. Each edit becomes a ResetEmailChanged event, and the displayed
        // text comes back from state.resetEmail. The error comes from state.resetEmailError.
        // KeyboardType.Email only picks the soft keyboard layout and does no validation.
        AuthTextField(
            value = state.resetEmail,
            onValueChange = { onEvent(OnboardingAuthEvent.ResetEmailChanged(it)) },
            label = stringResource(R.string.onboarding_reset_password_email_label),
            placeholder = stringResource(R.string.onboarding_email_placeholder),
            error = state.resetEmailError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        )
        Spacer(Modifier.height(Spacing.lg))
        // The button is enabled only when both conditions hold. For example, a filled email with
        // isSubmitting true leaves it disabled, so a second SubmitResetEmail cannot be sent while
        // one is in progress.
        CorriereButton(
            text = stringResource(R.string.onboarding_reset_password_btn_submit),
            enabled = state.isResetEmailFilled() && !state.isSubmitting,
            onClick = { onEvent(OnboardingAuthEvent.SubmitResetEmail) },
            modifier = Modifier
                .fillMaxWidth()
                .height(CorriereButtonDefaults.Height),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary,
            ),
        )
        // This trailing space leaves room below the button at the end of the scroll.
        Spacer(Modifier.height(Spacing.xxl))
    }
}

@Preview(name = "ResetPasswordContent", showBackground = true)
@Composable
private fun ResetPasswordContentPreview() {
    CorriereTheme {
        // The preview uses a default state and a no-op handler. Typing in it changes nothing,
        // because the events are discarded.
        ResetPasswordContent(state = OnboardingAuthState(), onEvent = {})
    }
}
