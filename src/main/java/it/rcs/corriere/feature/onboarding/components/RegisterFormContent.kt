/*
 * Renders the registration step of onboarding as a stateless, scrollable form: the inputs and
 * checkboxes show values from the given OnboardingAuthState, and each user action is reported only
 * by sending an OnboardingAuthEvent through onEvent. The top-level composable stacks a title,
 * three text fields, four consent checkboxes, a privacy disclaimer, the submit button and a login
 * redirect, and hands each block to a private composable. Apart from the scroll position, these
 * functions keep no state of their own, so the form changes only when the caller passes in a new
 * state after handling an event. When the address is already registered, the email field replaces
 * its plain error with an inline message that has a tappable login link.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark

import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereButtonDefaults
import it.rcs.corriere.core.designsystem.components.AuthTextField
import it.rcs.corriere.core.designsystem.components.ConsentCheckbox
import it.rcs.corriere.core.designsystem.molecules.InlineLinkText
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.sheetTitle
import it.rcs.corriere.feature.onboarding.OnboardingAuthEvent
import it.rcs.corriere.feature.onboarding.OnboardingAuthState
import it.rcs.corriere.feature.onboarding.R

/**
 * The submit button is enabled only when three checks on the state all pass, and no validation is
 * done here. Typed text, toggles and taps go out as events, and the caller must send back an
 * updated state.
 */
@Composable
fun RegisterFormContent(
    state: OnboardingAuthState,
    onEvent: (OnboardingAuthEvent) -> Unit,
) {
    // verticalScroll lets the form scroll when it is taller than the space it is given.
    // rememberScrollState keeps the offset across recompositions.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title reuses the register button's string, so the heading and the submit label
        // always match.
        Text(
            text = stringResource(id = R.string.onboarding_btn_register),
            style = MaterialTheme.typography.sheetTitle,
            color = MaterialTheme.colorScheme.secondary,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(Spacing.lg))
        FormFields(state = state, onEvent = onEvent)
        Spacer(modifier = Modifier.height(Spacing.lg))
        ConsentSection(state = state, onEvent = onEvent)
        Spacer(modifier = Modifier.height(Spacing.md))
        // The privacy link does not open anything itself. It only emits OpenPrivacyPolicy, and the
        // caller decides how the policy is shown.
        InlineLinkText(
            prefix = stringResource(id = R.string.onboarding_disclaimer_prefix),
            linkText = stringResource(id = R.string.onboarding_disclaimer_privacy_link),
            suffix = stringResource(id = R.string.onboarding_disclaimer_suffix),
            onLinkClick = { onEvent(OnboardingAuthEvent.OpenPrivacyPolicy) },
            linkTag = "privacy_policy",
        )
        Spacer(modifier = Modifier.height(Spacing.xl))
        CorriereButton(
            text = stringResource(id = R.string.onboarding_btn_register),
            onClick = { onEvent(OnboardingAuthEvent.SubmitRegister) },
            modifier = Modifier
                .fillMaxWidth()
                .height(CorriereButtonDefaults.Height),
            enabled = state.isRegisterFormFilled() && state.isConfirmRegisterEmailMatching() && !state.isSubmitting,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary,
            ),
        )
        Spacer(modifier = Modifier.height(Spacing.md))
        LoginRedirectRow(onEvent = onEvent)
        // The extra bottom space keeps the login redirect from sitting against the bottom edge
        // once the form is scrolled to the end.
        Spacer(modifier = Modifier.height(Spacing.xxl))
    }
}

/**
 * Shows the three inputs in a fixed order: email, confirm email, password. Each change is sent as
 * its own event carrying the new text.
 */
@Composable
private fun FormFields(
    state: OnboardingAuthState,
    onEvent: (OnboardingAuthEvent) -> Unit,
) {
    // The email hint lets autofill offer saved addresses. The same hint is used on the confirm
    // field.
    AuthTextField(
        value = state.registerEmail,
        onValueChange = { onEvent(OnboardingAuthEvent.RegisterEmailChanged(it)) },
        label = stringResource(id = R.string.onboarding_email_label),
        placeholder = stringResource(id = R.string.onboarding_email_placeholder),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        error = if (state.registerEmailAlreadyRegistered) {
            // When registerEmailAlreadyRegistered is true, this localized message takes priority
            // over any registerEmailError, and errorContent below is given the custom message with
            // its login link.
            stringResource(id = R.string.onboarding_error_email_already_registered)
        } else {
            // Otherwise the error comes straight from the state. It may be null, and errorContent
            // is then null too.
            state.registerEmailError
        },
        errorContent = if (state.registerEmailAlreadyRegistered) {
            { EmailAlreadyRegisteredError(onLoginClick = { onEvent(OnboardingAuthEvent.OpenLoginForm) }) }
        } else {
            null
        },
        autofillHints = ContentType.EmailAddress,
    )
    Spacer(modifier = Modifier.height(Spacing.md))
    // This field only shows confirmRegisterEmailError. The mismatch check that blocks submit is
    // isConfirmRegisterEmailMatching, used by the button.
    AuthTextField(
        value = state.confirmRegisterEmail,
        onValueChange = { onEvent(OnboardingAuthEvent.ConfirmRegisterEmailChanged(it)) },
        label = stringResource(id = R.string.onboarding_confirm_email_label),
        placeholder = stringResource(id = R.string.onboarding_confirm_email_placeholder),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        error = state.confirmRegisterEmailError,
        autofillHints = ContentType.EmailAddress,
    )
    Spacer(modifier = Modifier.height(Spacing.md))
    // The label string is reused as the placeholder. The NewPassword hint tells autofill that a
    // new password is being created here, not an existing one being entered.
    AuthTextField(
        value = state.registerPassword,
        onValueChange = { onEvent(OnboardingAuthEvent.RegisterPasswordChanged(it)) },
        label = stringResource(id = R.string.onboarding_password_label),
        placeholder = stringResource(id = R.string.onboarding_password_label),
        error = state.registerPasswordError,
        isPassword = true,
        autofillHints = ContentType.NewPassword,
    )
}

/**
 * Four independent checkboxes. Each toggle sends its own event with the new checked value, and the
 * box stays as it is until the state changes.
 */
@Composable
private fun ConsentSection(
    state: OnboardingAuthState,
    onEvent: (OnboardingAuthEvent) -> Unit,
) {
    ConsentCheckbox(
        checked = state.consent1Profiling,
        onCheckedChange = { onEvent(OnboardingAuthEvent.ToggleConsent1(it)) },
        text = stringResource(id = R.string.onboarding_consent_profiling),
    )
    ConsentCheckbox(
        checked = state.consent2Promo,
        onCheckedChange = { onEvent(OnboardingAuthEvent.ToggleConsent2(it)) },
        text = stringResource(id = R.string.onboarding_consent_promo),
    )
    ConsentCheckbox(
        checked = state.consent3ThirdParty,
        onCheckedChange = { onEvent(OnboardingAuthEvent.ToggleConsent3(it)) },
        text = stringResource(id = R.string.onboarding_consent_third_party),
    )
    ConsentCheckbox(
        checked = state.consent4Welcome,
        onCheckedChange = { onEvent(OnboardingAuthEvent.ToggleConsent4(it)) },
        text = stringResource(id = R.string.onboarding_consent_welcome),
    )
}

/**
 * The error shown under the email field when the address is already registered: an error-tinted
 * info icon, then a message with a login link.
 */
@Composable
private fun EmailAlreadyRegisteredError(
    onLoginClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The icon is sized with the Spacing.lg dimension, so it follows the spacing scale. It has
        // a content description for accessibility.
        Icon(
            painter = painterResource(id = R.drawable.ic_info_outlined),
            contentDescription = stringResource(id = R.string.onboarding_error_info_icon_description),
            modifier = Modifier.size(Spacing.lg),
            tint = MaterialTheme.colorScheme.error,
        )
        Spacer(modifier = Modifier.width(Spacing.base))
        EmailAlreadyRegisteredText(onLoginClick = onLoginClick)
    }
}

/**
 * Builds one annotated string: the message plus a space, then the link text. Only the link part
 * gets a clickable annotation.
 */
@Composable
private fun EmailAlreadyRegisteredText(
    onLoginClick: () -> Unit,
) {
    val message = stringResource(id = R.string.onboarding_error_email_already_registered_message)
    val linkText = stringResource(id = R.string.onboarding_error_email_already_registered_link)
    val textColor = MaterialTheme.colorScheme.error
    Text(
        text = buildAnnotatedString {
            // Tapping the link calls onLoginClick, which the caller wires to OpenLoginForm.
            withStyle(SpanStyle(color = textColor)) {
                append(text = message)
                append(" ")
            }
            // linkStart is the length after the message and the trailing space. For example, a
            // 30-character message gives linkStart 31, and the link then runs from 31 to the final
            // length.
            val linkStart = length
            withStyle(
                SpanStyle(
                    color = textColor,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                ),
            ) {
                // This bold, underlined span styles the link text. The link annotation added next
                // uses the same style.
                append(text = linkText)
            }
            // Only the link text is clickable, not the preceding message.
            addLink(
                LinkAnnotation.Clickable(
                    tag = LOGIN_LINK_TAG,
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            color = textColor,
                            fontWeight = FontWeight.Bold,
                            textDecoration = TextDecoration.Underline,
                        ),
                    ),
                    linkInteractionListener = { onLoginClick() },
                ),
                linkStart,
                length,
            )
        },
        style = MaterialTheme.typography.labelMedium,
    )
}

/**
 * The whole row is one click target with the Button role and an accessibility click label, so
 * tapping either the prefix text or the underlined word emits OpenLoginForm.
 */
@Composable
private fun LoginRedirectRow(
    onEvent: (OnboardingAuthEvent) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClickLabel = stringResource(id = R.string.onboarding_btn_login),
                role = Role.Button,
                onClick = { onEvent(OnboardingAuthEvent.OpenLoginForm) },
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = R.string.onboarding_has_account_prefix),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.secondary,
        )
        // The padding makes this text slightly larger than the plain prefix next to it.
        Text(
            text = stringResource(id = R.string.onboarding_btn_login),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.secondary,
            modifier = Modifier.padding(Spacing.xs),
            textDecoration = TextDecoration.Underline,
        )
    }
}

/**
 * Tag for the login link annotation in EmailAlreadyRegisteredText.
 */
private const val LOGIN_LINK_TAG: String = "login_link"

/**
 * Preview in light and dark themes, with identical email and confirm email so that the matching
 * check passes. All other fields keep the state's defaults.
 */
@PreviewLightDark
@Composable
private fun RegisterFormContentPreview() {
    CorriereTheme {
        RegisterFormContent(
            state = OnboardingAuthState(
                currentScreen = it.rcs.corriere.feature.onboarding.AuthScreen.RegisterForm,
                registerEmail = "user@mail.example",
                confirmRegisterEmail = "user@mail.example",
            ),
            onEvent = {},
        )
    }
}
