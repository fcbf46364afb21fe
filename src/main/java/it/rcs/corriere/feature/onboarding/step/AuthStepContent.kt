/*
 * Renders the onboarding sign-in step: a full-width illustration above a card with log in,
 * subscribe and later buttons, plus whichever form bottom sheet the view model's current screen
 * calls for. AuthStepContent connects an OnboardingAuthViewModel to the UI. It sends Initialize
 * once, and it routes the view model's effect stream into a collector that can call the navigation
 * callbacks or set an error dialog message. AuthStepLayout and everything below it hold no
 * view-model state: each button becomes an OnboardingAuthEvent passed up through onAuthEvent or
 * onSkip. While state.isSubmitting is true, a submitting overlay is drawn and every sheet gets
 * dismissEnabled = false.
 */
package it.rcs.corriere.feature.onboarding.step

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import it.rcs.corriere.core.designsystem.R as CoreDesignR
import it.rcs.corriere.core.designsystem.atoms.CorriereButtonDefaults
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.atoms.CorriereOutlinedButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTextButton
import it.rcs.corriere.core.designsystem.components.AuthBottomSheet
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.layout.column.LocalPageColumnActive
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.IntroOverlayShape
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.sheetTitle
import it.rcs.corriere.feature.onboarding.AuthScreen
import it.rcs.corriere.feature.onboarding.OnboardingAuthEvent
import it.rcs.corriere.feature.onboarding.OnboardingAuthState
import it.rcs.corriere.feature.onboarding.OnboardingAuthViewModel
import it.rcs.corriere.feature.onboarding.R
import it.rcs.corriere.feature.onboarding.components.ChangePasswordContent
import it.rcs.corriere.feature.onboarding.components.CheckEmailContent
import it.rcs.corriere.feature.onboarding.components.CompleteProfileContent
import it.rcs.corriere.feature.onboarding.components.ErrorDialog
import it.rcs.corriere.feature.onboarding.components.LoginFormContent
import it.rcs.corriere.feature.onboarding.components.RegisterFormContent
import it.rcs.corriere.feature.onboarding.components.ResetPasswordContent
import it.rcs.corriere.feature.onboarding.components.SubmittingOverlay

/**
 * Public so UI tests can find the illustration; AuthBackgroundImage attaches it on both the tablet
 * and phone layouts.
 */
const val AUTH_STEP_ILLUSTRATION_TEST_TAG = "onboarding_auth_step_illustration"
private const val TAG = "AuthStepContent"

/**
 * Stateful entry point for the step. The three callbacks are never called directly here; they run
 * only from AuthStepEffectCollector, in response to effects the view model emits.
 */
@Composable
fun AuthStepContent(
    onStepCompleted: () -> Unit,
    onSkipStep: () -> Unit,
    onNavigateToPianoShowcase: () -> Unit,
    socialLoginEffect: @Composable () -> Unit = {},
    authViewModel: OnboardingAuthViewModel = koinViewModel(),
) {
    // Invoked on every composition before anything else, so a caller can inject its own composable
    // side effects; the default is a no-op.
    socialLoginEffect()

    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background show up on return.
    val state by authViewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The MutableState object itself is kept, not only the delegate, because the effect collector
    // needs a handle it can write from its coroutine; a write there recomposes this function and
    // shows ErrorDialog.
    val dialogMessageState = remember { mutableStateOf<String?>(null) }
    var dialogMessage by dialogMessageState
    // Saved across activity recreation. LaunchedEffect(Unit) starts again after recreation, and
    // this flag stops a second Initialize from resetting the view model to RegisterIntro.
    var initialized by rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        if (!initialized) {
            initialized = true
            authViewModel.onEvent(
                OnboardingAuthEvent.Initialize(
                    startScreen = AuthScreen.RegisterIntro,
                    isStandalone = false,
                ),
            )
        }
    }

    // Keyed on Unit, so the collector keeps the callbacks and context captured on the first
    // composition for as long as this function stays composed. Lambdas passed in later
    // recompositions are not picked up.
    LaunchedEffect(Unit) {
        authViewModel.effect.collect(
            AuthStepEffectCollector(onStepCompleted, onSkipStep, onNavigateToPianoShowcase, context, dialogMessageState),
        )
    }

    // The dialog stays up while a message is set. Dismissing clears it; a new ShowDialog replaces
    // any message still showing.
    dialogMessage?.let { message ->
        ErrorDialog(
            message = message,
            onDismiss = { dialogMessage = null },
        )
    }

    // Skip goes to the view model as SkipClicked rather than straight to onSkipStep. onSkipStep
    // runs only when the view model answers with NavigateBack.
    AuthStepLayout(
        authState = state,
        onAuthEvent = authViewModel::onEvent,
        onSkip = { authViewModel.onEvent(OnboardingAuthEvent.SkipClicked) },
    )
}

/**
 * Stateless layout that can be previewed or tested with any OnboardingAuthState. The close icon
 * and the later button both call onSkip; login and subscribe send their own events.
 */
@Composable
fun AuthStepLayout(
    authState: OnboardingAuthState,
    onAuthEvent: (OnboardingAuthEvent) -> Unit,
    onSkip: () -> Unit,
) {
    // The top bar holds the logo and a circular close button. Its end padding of Spacing.base
    // keeps the button off the screen edge.
    Scaffold(
        topBar = {
            CorriereTopBar(
                logoPainter = painterResource(CoreDesignR.drawable.corriere_standard_logo),
                logoContentDescription = stringResource(R.string.onboarding_auth_step_logo_description),
                actions = {
                    CorriereCircularIconButton(
                        onClick = onSkip,
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = stringResource(R.string.onboarding_close_content_description),
                        modifier = Modifier.padding(end = Spacing.base),
                    )
                },
                showDivider = false,
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { innerPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            // Column splits the height between the illustration and the card. Unweighted children
            // are measured first, so the card takes its natural height and the image gets what is
            // left.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) gives the image all remaining height. If the card fills the screen,
                // this box can shrink to zero height, and the card's own scroll takes over.
                Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                    AuthBackgroundImage()
                }

                AuthCardOverlay(
                    onSubscribe = { onAuthEvent(OnboardingAuthEvent.SubscribeClicked) },
                    onLogin = { onAuthEvent(OnboardingAuthEvent.OpenLoginForm) },
                    onSkip = onSkip,
                )
            }

            // Placed after the column in the Box, so any sheet sits on top of the card in drawing
            // order. It renders nothing for intro screens and None.
            AuthFormBottomSheetHost(
                state = authState,
                onEvent = onAuthEvent,
            )

            // Drawn last in the Box, so during a submission the overlay covers both the card and
            // the sheet host.
            if (authState.isSubmitting) {
                SubmittingOverlay()
            }
        }
    }
}

/**
 * LocalPageColumnActive picks the layout. When true, the image is fitted inside the page column,
 * top-aligned and uncropped. When false, it fills the box and is cropped around the centre.
 */
@Composable
private fun AuthBackgroundImage() {
    val isTablet = LocalPageColumnActive.current
    val imageModifier = if (isTablet) {
        Modifier.fillMaxSize().pageColumnPadding().padding(horizontal = Spacing.base)
    } else {
        Modifier.fillMaxSize()
    }
    Image(
        painter = painterResource(R.drawable.ic_onboarding_auth),
        contentDescription = null,
        modifier = imageModifier.testTag(AUTH_STEP_ILLUSTRATION_TEST_TAG),
        alignment = if (isTablet) Alignment.TopCenter else Alignment.Center,
        contentScale = if (isTablet) ContentScale.Fit else ContentScale.Crop,
    )
}

/**
 * Bottom card over the illustration. It lets IntroOverlayShape define its outline and fills it
 * with the surface colour so the image does not show through.
 */
@Composable
private fun AuthCardOverlay(
    onSubscribe: () -> Unit,
    onLogin: () -> Unit,
    onSkip: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surface,
        shape = IntroOverlayShape,
    ) {
        // verticalScroll comes before pageColumnPadding and the inner padding, so those paddings
        // scroll with the content. This lets the header and buttons stay reachable on short
        // screens or with large fonts.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .pageColumnPadding()
                .padding(horizontal = Spacing.xl, vertical = Spacing.lg),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // Both strings are fixed resources, so the header does not change with the auth state.
            AuthCardHeader(
                title = stringResource(R.string.onboarding_auth_step_title),
                subtitle = stringResource(R.string.onboarding_auth_step_subtitle),
            )
            Spacer(Modifier.height(Spacing.xl))
            AuthCardActions(
                onLogin = onLogin,
                onSubscribe = onSubscribe,
                onSkip = onSkip,
            )
        }
    }
}

/**
 * Centred title and subtitle with Spacing.lg between them. The optional modifier is applied before
 * fillMaxWidth, so callers can add to it but the header always spans the width.
 */
@Composable
private fun AuthCardHeader(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.sheetTitle,
            color = MaterialTheme.colorScheme.secondary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(Spacing.lg))
        Text(
            text = subtitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.sansBody,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Buttons run top to bottom as log in, subscribe, later, separated by Spacing.base. Both filled
 * buttons use heightIn(min) rather than a fixed height, so they can grow taller for larger text.
 */
@Composable
private fun AuthCardActions(
    onLogin: () -> Unit,
    onSubscribe: () -> Unit,
    onSkip: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Primary action, filled with the secondary colour. It sends OpenLoginForm through
        // AuthStepLayout, which should move currentScreen to LoginForm and open that sheet.
        CorriereButton(
            onClick = onLogin,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = CorriereButtonDefaults.Height),
            text = stringResource(R.string.onboarding_auth_step_login),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary,
            ),
        )
        Spacer(Modifier.height(Spacing.base))
        // Outlined in the secondary colour, with a Spacing.dot border width. It sends
        // SubscribeClicked; what follows depends on how the view model handles that event.
        CorriereOutlinedButton(
            onClick = onSubscribe,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = CorriereButtonDefaults.Height),
            text = stringResource(R.string.onboarding_auth_step_subscribe),
            border = BorderStroke(Spacing.dot, MaterialTheme.colorScheme.secondary),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = MaterialTheme.colorScheme.secondary,
            ),
        )
        Spacer(Modifier.height(Spacing.base))
        // Text-only later button. It is wired to the same onSkip as the top bar's close icon, so
        // both go through SkipClicked.
        CorriereTextButton(
            onClick = onSkip,
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.onboarding_auth_step_later),
            colors = ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colorScheme.secondary,
            ),
        )
    }
}

/**
 * Shows at most one AuthBottomSheet, chosen from state.currentScreen. Every sheet shares the same
 * dismiss handler and dismissEnabled flag, so one screen can be reached from several routes and
 * still behave the same.
 */
@Composable
fun AuthFormBottomSheetHost(
    state: OnboardingAuthState,
    onEvent: (OnboardingAuthEvent) -> Unit,
) {
    // Every sheet dismisses by sending DismissBottomSheet. The view model decides the next
    // currentScreen, and this host recomposes to match.
    val onDismiss = { onEvent(OnboardingAuthEvent.DismissBottomSheet) }
    // Worked case: when isSubmitting is true, enableDismiss is false and every sheet gets
    // dismissEnabled = false until the submission ends.
    val enableDismiss = !state.isSubmitting
    // Keyed on the screen so each sheet starts with fresh composition state
    key(state.currentScreen) {
        // The when is exhaustive over AuthScreen. Adding a new screen value will not compile until
        // it is mapped here, either to a sheet or to Unit.
        when (state.currentScreen) {
            AuthScreen.LoginForm -> {
                AuthBottomSheet(
                    onDismiss = onDismiss,
                    dismissEnabled = enableDismiss,
                ) {
                    LoginFormContent(state = state, onEvent = onEvent)
                }
            }

            AuthScreen.RegisterForm -> {
                AuthBottomSheet(
                    onDismiss = onDismiss,
                    dismissEnabled = enableDismiss,
                ) {
                    RegisterFormContent(state = state, onEvent = onEvent)
                }
            }

            // Post-registration confirmation. The closing body text comes from
            // state.getCheckEmailRegisterBodyAfterRes(), so state can change that sentence while
            // the title and body stay fixed.
            AuthScreen.CheckEmailRegister -> {
                AuthBottomSheet(
                    onDismiss = onDismiss,
                    dismissEnabled = enableDismiss,
                ) {
                    CheckEmailContent(
                        title = stringResource(R.string.onboarding_check_email_register_title),
                        body = stringResource(R.string.onboarding_check_email_register_body),
                        email = state.submittedEmail,
                        bodyAfterEmail = stringResource(state.getCheckEmailRegisterBodyAfterRes()),
                    )
                }
            }

            AuthScreen.CompleteProfile -> {
                AuthBottomSheet(
                    onDismiss = onDismiss,
                    dismissEnabled = enableDismiss,
                ) {
                    CompleteProfileContent(state = state, onEvent = onEvent)
                }
            }

            AuthScreen.ChangePassword -> {
                AuthBottomSheet(
                    onDismiss = onDismiss,
                    dismissEnabled = enableDismiss,
                ) {
                    ChangePasswordContent(state = state, onEvent = onEvent)
                }
            }

            AuthScreen.ResetPassword -> {
                AuthBottomSheet(
                    onDismiss = onDismiss,
                    dismissEnabled = enableDismiss,
                ) {
                    ResetPasswordContent(state = state, onEvent = onEvent)
                }
            }

            // Post-reset confirmation. Unlike the register variant, it adds a secondary line and
            // an action. The action sends ReEnterResetEmailClicked so the user can correct the
            // address.
            AuthScreen.CheckEmailReset -> {
                AuthBottomSheet(
                    onDismiss = onDismiss,
                    dismissEnabled = enableDismiss,
                ) {
                    CheckEmailContent(
                        title = stringResource(R.string.onboarding_check_email_reset_title),
                        body = stringResource(R.string.onboarding_check_email_reset_body),
                        email = state.submittedEmail,
                        bodyAfterEmail = stringResource(R.string.onboarding_check_email_reset_body_after),
                        secondaryText = stringResource(R.string.onboarding_check_email_reset_secondary),
                        actionText = stringResource(R.string.onboarding_check_email_reset_action),
                        onAction = { onEvent(OnboardingAuthEvent.ReEnterResetEmailClicked) },
                    )
                }
            }

            // These screens have no sheet, and only the card stays visible. RegisterIntro is the
            // start screen that AuthStepContent initializes with.
            AuthScreen.LoginIntro,
            AuthScreen.RegisterIntro,
            AuthScreen.None,
            -> Unit
        }
    }
}
