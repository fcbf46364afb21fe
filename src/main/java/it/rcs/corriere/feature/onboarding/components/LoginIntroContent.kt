/*
 * Renders a centered, vertically scrolling login intro: a title, a body text, then three actions
 * of decreasing emphasis (filled, outlined, text). Each action sends its own OnboardingAuthEvent
 * through the single onEvent callback, so navigation and subscription handling live with the
 * caller. The only state held here is the scroll position. A preview renders it inside
 * CorriereTheme with a callback that ignores events.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereButtonDefaults
import it.rcs.corriere.core.designsystem.atoms.CorriereOutlinedButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTextButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.introTitle
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.feature.onboarding.OnboardingAuthEvent
import it.rcs.corriere.feature.onboarding.R

/**
 * Contenuto intro login — due CTA primarie + link recupero.
 * Variante scroll senza logo.
 */
@Composable
fun LoginIntroContent(onEvent: (OnboardingAuthEvent) -> Unit) {
    // verticalScroll gives the column unbounded height, so children cannot use fillMaxHeight or
    // weight here; scrolling keeps all three actions reachable on short screens or with large font
    // scales.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Secondary is the accent shared by the title and all three actions.
        Text(
            text = stringResource(R.string.onboarding_login_intro_title),
            style = MaterialTheme.typography.introTitle,
            color = MaterialTheme.colorScheme.secondary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(Spacing.md))
        Text(
            text = stringResource(R.string.onboarding_login_intro_body),
            style = MaterialTheme.typography.sansBody,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(Spacing.xxl))
        // remember is keyed on onEvent, so each click lambda is rebuilt only when the callback's
        // identity changes. A parent that passes a new lambda on every recomposition therefore
        // gets new handlers each time.
        CorriereButton(
            text = stringResource(R.string.onboarding_login_intro_btn_subscribe),
            onClick = remember(onEvent) { { onEvent(OnboardingAuthEvent.SubscribeClicked) } },
            modifier = Modifier.fillMaxWidth().heightIn(min = CorriereButtonDefaults.Height),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary,
                ),
        )
        // Spacing.base also separates the second and third actions, so the buttons are evenly
        // spaced.
        Spacer(Modifier.height(Spacing.base))
        // Uses the same minimum height as the filled button so the two primary actions line up.
        // heightIn only sets a floor, so either button can still grow to fit larger text.
        CorriereOutlinedButton(
            text = stringResource(R.string.onboarding_login_intro_btn_login),
            onClick = remember(onEvent) { { onEvent(OnboardingAuthEvent.OpenLoginForm) } },
            modifier = Modifier.fillMaxWidth().heightIn(min = CorriereButtonDefaults.Height),
            colors =
                ButtonDefaults.outlinedButtonColors(
                    contentColor = MaterialTheme.colorScheme.secondary,
                ),
            border = BorderStroke(Spacing.dot, MaterialTheme.colorScheme.secondary),
        )
        Spacer(Modifier.height(Spacing.base))
        // Unlike the two buttons above, this one has no minimum height and only overrides the
        // content color, so it reads as a link.
        CorriereTextButton(
            text = stringResource(R.string.onboarding_login_intro_btn_restore),
            onClick = remember(onEvent) { { onEvent(OnboardingAuthEvent.RestoreSubscriptionClicked) } },
            modifier = Modifier.fillMaxWidth(),
            colors =
                ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colorScheme.secondary,
                ),
        )
        // Margine sotto ai CTA.
        Spacer(Modifier.height(Spacing.base))
    }
}

@Preview(showBackground = true)
@Composable
private fun LoginIntroContentPreview() {
    CorriereTheme {
        // The empty callback drops every event, so taps do nothing in the preview.
        LoginIntroContent(onEvent = {})
    }
}
