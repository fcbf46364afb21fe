/*
 * Renders a standalone authentication screen: a Scaffold with a back-arrow top bar whose body
 * shows one auth form, chosen from the state's current screen. StandaloneAuthContent owns the
 * layout and the submitting overlay, while AuthFormDispatcher maps each screen to its content
 * composable. Every form gets the same state and the same onEvent callback, so all user actions
 * flow back through that one callback. Only the two check-email screens are assembled here from
 * string resources, together with the state's submitted email.
 */
package it.rcs.corriere.feature.onboarding

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.feature.onboarding.components.ChangePasswordContent
import it.rcs.corriere.feature.onboarding.components.CheckEmailContent
import it.rcs.corriere.feature.onboarding.components.CompleteProfileContent
import it.rcs.corriere.feature.onboarding.components.LoginFormContent
import it.rcs.corriere.feature.onboarding.components.RegisterFormContent
import it.rcs.corriere.feature.onboarding.components.ResetPasswordContent
import it.rcs.corriere.feature.onboarding.components.SubmittingOverlay

/**
 * Composable stand-alone di autenticazione: top bar con pulsante indietro e il form
 * corrispondente a [OnboardingAuthState.currentScreen].
 *
 * - Vengono renderizzate le schermate di auth ([AuthScreen.LoginForm], [AuthScreen.RegisterForm],
 *   [AuthScreen.ResetPassword], [AuthScreen.CheckEmailReset], [AuthScreen.ChangePassword],
 *   [AuthScreen.CompleteProfile], [AuthScreen.CheckEmailRegister]).
 *   Qualsiasi altra [AuthScreen] ricade su login con log di errore.
 * - [CheckEmailContent] è usato per `CheckEmailReset` e `CheckEmailRegister`.
 * - Durante l'invio viene mostrato [SubmittingOverlay] sopra il contenuto.
 */
@Composable
fun StandaloneAuthContent(
    state: OnboardingAuthState,
    onEvent: (OnboardingAuthEvent) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // The outer Box stacks its children in declaration order, which lets the overlay cover the
    // whole Scaffold, top bar included.
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                CorriereTopBar(
                    navigationIcon = {
                        CorriereCircularIconButton(
                            onClick = onNavigateBack,
                            painter = painterResource(R.drawable.ic_left_arrow),
                            contentDescription = stringResource(R.string.onboarding_back_content_description),
                            modifier = Modifier.padding(start = Spacing.base, top = Spacing.base, bottom = Spacing.base),
                        )
                    },
                    showDivider = false,
                )
            },
            containerColor = MaterialTheme.colorScheme.surface,
        ) { innerPadding ->
            Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                // Page padding and horizontal spacing are applied before imePadding, so the form
                // keeps its side insets and also gains bottom padding while the soft keyboard is
                // open.
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .pageColumnPadding()
                            .padding(horizontal = Spacing.xl)
                            .imePadding(),
                ) {
                    AuthFormDispatcher(state, onEvent)
                }
            }
        }

        // The overlay is declared after the Scaffold, so it draws above the form; it leaves
        // composition as soon as isSubmitting turns false.
        if (state.isSubmitting) {
            SubmittingOverlay()
        }
    }
}

@Composable
private fun AuthFormDispatcher(
    state: OnboardingAuthState,
    onEvent: (OnboardingAuthEvent) -> Unit,
) {
    // Each recomposition re-reads currentScreen, so changing that value in the state is enough to
    // switch forms; screens not listed fall to the else branch.
    when (state.currentScreen) {
        AuthScreen.LoginForm -> LoginFormContent(state = state, onEvent = onEvent)
        AuthScreen.RegisterForm -> RegisterFormContent(state = state, onEvent = onEvent)
        AuthScreen.ResetPassword -> ResetPasswordContent(state = state, onEvent = onEvent)
        // This is the only check-email variant with an action: it emits ReEnterResetEmailClicked
        // so the user can return and enter a different address.
        AuthScreen.CheckEmailReset -> CheckEmailContent(
            title = stringResource(R.string.onboarding_check_email_reset_title),
            body = stringResource(R.string.onboarding_check_email_reset_body),
            email = state.submittedEmail,
            bodyAfterEmail = stringResource(R.string.onboarding_check_email_reset_body_after),
            secondaryText = stringResource(R.string.onboarding_check_email_reset_secondary),
            actionText = stringResource(R.string.onboarding_check_email_reset_action),
            onAction = { onEvent(OnboardingAuthEvent.ReEnterResetEmailClicked) },
        )

        AuthScreen.ChangePassword -> ChangePasswordContent(state = state, onEvent = onEvent)

        AuthScreen.CompleteProfile -> CompleteProfileContent(state = state, onEvent = onEvent)

        // The register variant passes no secondary text or action, and its trailing body text
        // resource comes from the state through getCheckEmailRegisterBodyAfterRes rather than
        // being fixed here.
        AuthScreen.CheckEmailRegister -> CheckEmailContent(
            title = stringResource(R.string.onboarding_check_email_register_title),
            body = stringResource(R.string.onboarding_check_email_register_body),
            email = state.submittedEmail,
            bodyAfterEmail = stringResource(state.getCheckEmailRegisterBodyAfterRes()),
        )

        else -> {
            // The unexpected screen is logged instead of thrown, so the user still sees a usable
            // form.
            Log.e(TAG, "Unexpected AuthScreen in standalone mode: ${state.currentScreen}")
            // Login is the fallback, so an unhandled screen still shows a form wired to the same
            // state and callback.
            LoginFormContent(state = state, onEvent = onEvent)
        }
    }
}

/**
 * Tag for the error log above, private to this file.
 */
private const val TAG = "StandaloneAuthContent"
