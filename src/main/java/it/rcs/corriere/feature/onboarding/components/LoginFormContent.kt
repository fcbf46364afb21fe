/*
 * Renders the onboarding login step as a stateless Compose form. Every value shown comes from the
 * passed OnboardingAuthState, and every user action becomes an OnboardingAuthEvent sent through
 * onEvent. LoginFormContent lays out one column and hands the same state and callback to private
 * helpers, one per block. A field only shows newly typed text after the caller puts that text back
 * into the state it passes in. Each helper wraps its event call in remember keyed on onEvent, so
 * the lambda stays the same object across recompositions until the callback itself changes.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereButtonDefaults
import it.rcs.corriere.core.designsystem.atoms.CorriereTextButton
import it.rcs.corriere.core.designsystem.components.AuthTextField
import it.rcs.corriere.core.designsystem.components.SocialLoginButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.sheetTitle
import it.rcs.corriere.feature.onboarding.OnboardingAuthEvent
import it.rcs.corriere.feature.onboarding.OnboardingAuthState
import it.rcs.corriere.feature.onboarding.R

/**
 * Body of the login form, without its own background.
 *
 * Sequence: sheet title → [AuthTextField] Email → [AuthTextField] Password →
 * [CorriereButton] login (secondary-filled CTA) → forgot-password link →
 * [HorizontalDivider] → social divider text → [SocialLoginButton] Google →
 * register redirect line (whole-row tap → `OpenRegisterForm`).
 *
 * The consumer passes [OnboardingAuthState.loginEmailError] and
 * [OnboardingAuthState.loginPasswordError] straight into [AuthTextField]. The CTA is enabled
 * only when the form is filled and no submission is in progress.
 */
@Composable
internal fun LoginFormContent(
    state: OnboardingAuthState,
    onEvent: (OnboardingAuthEvent) -> Unit,
) {
    // verticalScroll lets the whole form scroll when its content is taller than the space given,
    // for example when the soft keyboard takes part of the screen. fillMaxWidth gives the children
    // that also use fillMaxWidth the full width to span.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.onboarding_login_form_title),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.sheetTitle,
            color = MaterialTheme.colorScheme.secondary,
            textAlign = TextAlign.Center,
        )
        // The spacer sizes follow a fixed rhythm: lg before and after the input block, md between
        // related items, and xxl at the end, so the last row sits clear of the bottom edge when
        // the form is scrolled to its end.
        Spacer(modifier = Modifier.height(Spacing.lg))
        EmailField(state, onEvent)
        Spacer(modifier = Modifier.height(Spacing.md))
        PasswordField(state, onEvent)
        Spacer(modifier = Modifier.height(Spacing.lg))
        // The enabled check combines two conditions. If the form is filled but isSubmitting is
        // true, the button is disabled, so SubmitLogin cannot be sent again while a submission is
        // pending. If nothing is in progress but the form is not filled, the button also stays
        // disabled.
        CorriereButton(
            text = stringResource(R.string.onboarding_btn_login),
            onClick = remember(onEvent) { and@{ onEvent(OnboardingAuthEvent.SubmitLogin) } },
            modifier = Modifier
                .fillMaxWidth()
                .height(CorriereButtonDefaults.Height),
            enabled = state.isLoginFormFilled() && !state.isSubmitting,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary,
            ),
        )
        Spacer(modifier = Modifier.height(Spacing.base))
        ForgotPasswordLink(onEvent)
        Spacer(modifier = Modifier.height(Spacing.md))
        // The divider's height is set through its modifier to Spacing.xxs, and it is tinted with
        // the same secondary color as the title and the CTA.
        HorizontalDivider(
            modifier = Modifier.height(Spacing.xxs),
            color = MaterialTheme.colorScheme.secondary,
        )
        Spacer(modifier = Modifier.height(Spacing.md))
        SocialLoginDivider()
        Spacer(modifier = Modifier.height(Spacing.md))
        SocialButtons(onEvent)
        Spacer(modifier = Modifier.height(Spacing.lg))
        RegisterRedirectRow(onEvent)
        Spacer(modifier = Modifier.height(Spacing.xxl))
    }
}

@Composable
private fun EmailField(state: OnboardingAuthState, onEvent: (OnboardingAuthEvent) -> Unit) {
    // state.loginEmail supplies the field's value, and each edit emits LoginEmailChanged carrying
    // the full new text. The Email keyboard type and the EmailAddress autofill content type let
    // the system offer an email layout and stored addresses.
    AuthTextField(
        value = state.loginEmail,
        onValueChange = remember(onEvent) { and@{ value: String ->
            onEvent(OnboardingAuthEvent.LoginEmailChanged(value))
        } },
        label = stringResource(R.string.onboarding_email_label),
        placeholder = stringResource(R.string.onboarding_email_placeholder),
        error = state.loginEmailError,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        autofillHints = ContentType.EmailAddress,
    )
}

@Composable
private fun PasswordField(state: OnboardingAuthState, onEvent: (OnboardingAuthEvent) -> Unit) {
    // The field mirrors EmailField but reads state.loginPassword and emits LoginPasswordChanged.
    // It passes isPassword = true and the Password autofill content type. Errors come straight
    // from state.loginPasswordError.
    AuthTextField(
        value = state.loginPassword,
        onValueChange = remember(onEvent) { and@{ value: String ->
            onEvent(OnboardingAuthEvent.LoginPasswordChanged(value))
        } },
        label = stringResource(R.string.onboarding_password_label),
        placeholder = stringResource(R.string.onboarding_password_label),
        error = state.loginPasswordError,
        isPassword = true,
        autofillHints = ContentType.Password,
    )
}

/** Centered forgot-password text button in the secondary color. */
@Composable
private fun ForgotPasswordLink(onEvent: (OnboardingAuthEvent) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Tapping the link only emits OpenResetPassword. Any navigation to the reset screen is
        // left to whoever handles onEvent.
        CorriereTextButton(
            text = stringResource(R.string.onboarding_login_form_forgot_password),
            onClick = remember(onEvent) { and@{ onEvent(OnboardingAuthEvent.OpenResetPassword) } },
            colors = ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colorScheme.secondary,
            ),
        )
    }
}

/** Social divider text on its own row, no surrounding lines. */
@Composable
private fun SocialLoginDivider() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The padding puts md space on each side and base space above and below the text. That
        // adds to the md spacers around this row in LoginFormContent.
        Text(
            text = stringResource(R.string.onboarding_login_form_social_divider),
            modifier = Modifier.padding(horizontal = Spacing.md, vertical = Spacing.base),
            style = MaterialTheme.typography.sansBody,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** Social login buttons; only Google. */
@Composable
private fun SocialButtons(onEvent: (OnboardingAuthEvent) -> Unit) {
    // GoogleLoginClicked is the only event emitted here. The button does not read state, so it
    // stays enabled even while a form submission is in progress.
    SocialLoginButton(
        text = stringResource(R.string.onboarding_login_form_social_google),
        onClick = remember(onEvent) { and@{ onEvent(OnboardingAuthEvent.GoogleLoginClicked) } },
        icon = {
            Image(
                painter = painterResource(R.drawable.img_google),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Fit,
                alignment = Alignment.CenterStart,
            )
        },
    )
}

/** No-account prompt with a register link; whole-row tap routes to register. */
@Composable
private fun RegisterRedirectRow(onEvent: (OnboardingAuthEvent) -> Unit) {
    // The callback is hoisted into a val because the row's clickable modifier needs it, not a
    // child composable.
    val onClick = remember(onEvent) { and@{ onEvent(OnboardingAuthEvent.OpenRegisterForm) } }
    // The click handler sits on the Row instead of either Text, so tapping the prompt, the
    // underlined link or the gaps all emit OpenRegisterForm. Role.Button and the register label
    // tell accessibility services what the row does.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick,
                role = Role.Button,
                onClickLabel = stringResource(R.string.onboarding_btn_register),
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.onboarding_login_form_no_account),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.secondary,
        )
        // This second Text is underlined and padded by xs to mark it as the link. It has no click
        // handler of its own and relies on the row's handler.
        Text(
            text = stringResource(R.string.onboarding_btn_register),
            modifier = Modifier.padding(Spacing.xs),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.secondary,
            textDecoration = TextDecoration.Underline,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun LoginFormContentPreview() {
    // The preview renders the form with a default-constructed state and a no-op callback inside
    // the app theme, so it shows the initial layout without any event handling.
    CorriereTheme { LoginFormContent(state = OnboardingAuthState(), onEvent = {}) }
}
