/*
 * Renders a stateless change-password form. Every value shown comes from OnboardingAuthState, and
 * every user action is sent out as an OnboardingAuthEvent through onEvent, so the screen changes
 * only when the caller updates the state and recomposes. ChangePasswordContent stacks the title,
 * the two password fields, the note and the submit button. Each private field helper ties one
 * state value and its error to one event type.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereButtonDefaults
import it.rcs.corriere.core.designsystem.components.AuthTextField
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.bodyLargeReading
import it.rcs.corriere.core.designsystem.theme.sheetTitle
import it.rcs.corriere.feature.onboarding.OnboardingAuthEvent
import it.rcs.corriere.feature.onboarding.OnboardingAuthState
import it.rcs.corriere.feature.onboarding.R

/**
 * Corpo scrollabile della schermata "Cambia password":
 *  - titolo centrato;
 *  - due `AuthTextField` password (nuova password e conferma);
 *  - testo note centrato;
 *  - CTA "LOG IN" a tutta larghezza, abilitata solo con form compilato e nessun invio in corso.
 */
@Composable
fun ChangePasswordContent(
    state: OnboardingAuthState,
    onEvent: (OnboardingAuthEvent) -> Unit,
) {
    // The vertical scroll keeps the button reachable when the fields, note and spacing are taller
    // than the space available.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The column aligns children at Start, so centering comes from stretching the text to full
        // width with TextAlign.Center.
        Text(
            text = stringResource(R.string.onboarding_change_password_title),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.sheetTitle,
            color = MaterialTheme.colorScheme.secondary,
        )

        Spacer(Modifier.height(Spacing.lg))

        // A medium gap separates the two related fields, while larger xl gaps set the note apart
        // from the fields above and the button below.
        NewPasswordField(state, onEvent)

        Spacer(Modifier.height(Spacing.md))

        ConfirmPasswordField(state, onEvent)

        Spacer(Modifier.height(Spacing.xl))

        Text(
            text = stringResource(R.string.onboarding_change_password_note),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodyLargeReading,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        Spacer(Modifier.height(Spacing.xl))

        // The button is disabled while isSubmitting is true, so SubmitChangePassword is not sent
        // again during a submission in progress. It is also disabled until
        // isChangePasswordFormFilled returns true.
        CorriereButton(
            text = stringResource(R.string.onboarding_btn_login),
            onClick = { onEvent(OnboardingAuthEvent.SubmitChangePassword) },
            modifier = Modifier
                .fillMaxWidth()
                .height(CorriereButtonDefaults.Height),
            enabled = state.isChangePasswordFormFilled() && !state.isSubmitting,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary,
            ),
        )

        // The xxl spacer leaves room under the button at the end of the scrolled content.
        Spacer(Modifier.height(Spacing.xxl))
    }
}

@Composable
private fun NewPasswordField(
    state: OnboardingAuthState,
    onEvent: (OnboardingAuthEvent) -> Unit,
) {
    // The field shows only state.newPassword, so typed text appears only after the event handler
    // stores it back into the state. The error text comes from state rather than from the field
    // itself.
    AuthTextField(
        value = state.newPassword,
        onValueChange = { onEvent(OnboardingAuthEvent.NewPasswordChanged(it)) },
        label = stringResource(R.string.onboarding_change_password_new_label),
        isPassword = true,
        error = state.newPasswordError,
    )
}

@Composable
private fun ConfirmPasswordField(
    state: OnboardingAuthState,
    onEvent: (OnboardingAuthEvent) -> Unit,
) {
    // No comparison with the new password happens here; a mismatch appears only if whatever
    // handles the events sets confirmPasswordError.
    AuthTextField(
        value = state.confirmPassword,
        onValueChange = { onEvent(OnboardingAuthEvent.ConfirmPasswordChanged(it)) },
        label = stringResource(R.string.onboarding_change_password_confirm_label),
        isPassword = true,
        error = state.confirmPasswordError,
    )
}

@Preview
@Composable
private fun ChangePasswordContentPreview() {
    CorriereTheme {
        // With a default state and a no-op onEvent, typing or tapping in the preview changes
        // nothing, because the events are dropped.
        ChangePasswordContent(
            state = OnboardingAuthState(),
            onEvent = {},
        )
    }
}
