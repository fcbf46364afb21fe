/*
 * Shows the onboarding step that offers registering, logging in or skipping, as a vertically
 * scrolling column holding a centred title, body text and three full-width buttons. It keeps no
 * state of its own. Each button only sends its own OnboardingAuthEvent through the onEvent
 * callback, so the caller decides what opening a form or skipping does. Texts come from string
 * resources and colours and type styles from MaterialTheme, which the preview supplies by wrapping
 * the content in CorriereTheme.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.Spacer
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
import it.rcs.corriere.core.designsystem.atoms.CorriereOutlinedButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTextButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.introTitle
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.feature.onboarding.OnboardingAuthEvent
import it.rcs.corriere.feature.onboarding.R

/**
 * The whole body is one Column expression. verticalScroll keeps the lower buttons reachable when
 * the texts and buttons are taller than the available height, for example with large font scaling.
 */
@Composable
internal fun RegisterIntroContent(
    onEvent: (OnboardingAuthEvent) -> Unit,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // All vertical gaps come from explicit Spacers, because the Column uses Arrangement.Top with
    // no built-in spacing. The largest gap, Spacing.xxl, separates the texts from the buttons.
    Spacer(Modifier.height(Spacing.md))

    Text(
        text = stringResource(id = R.string.onboarding_register_intro_title),
        style = MaterialTheme.typography.introTitle,
        color = MaterialTheme.colorScheme.secondary,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
    )

    Spacer(Modifier.height(Spacing.md))

    Text(
        text = stringResource(id = R.string.onboarding_register_intro_body),
        style = MaterialTheme.typography.sansBody,
        color = MaterialTheme.colorScheme.onBackground,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
    )

    Spacer(Modifier.height(Spacing.xxl))

    // This is the filled primary action in the secondary colour. heightIn sets only a minimum, so
    // the button can still grow if its label wraps.
    CorriereButton(
        text = stringResource(id = R.string.onboarding_register_intro_btn_register),
        onClick = { onEvent(OnboardingAuthEvent.OpenRegisterForm) },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = CorriereButtonDefaults.Height),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondary,
            contentColor = MaterialTheme.colorScheme.onSecondary,
        ),
    )

    Spacer(Modifier.height(Spacing.base))

    // Login gets the same minimum height as register, so the two stacked buttons match. Its border
    // width reuses Spacing.dot and its colour matches the text.
    CorriereOutlinedButton(
        text = stringResource(id = R.string.onboarding_register_intro_btn_login),
        onClick = { onEvent(OnboardingAuthEvent.OpenLoginForm) },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = CorriereButtonDefaults.Height),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = MaterialTheme.colorScheme.secondary,
        ),
        border = BorderStroke(Spacing.dot, MaterialTheme.colorScheme.secondary),
    )

    Spacer(Modifier.height(Spacing.base))

    // Skip has no minimum height, so it sizes to its own content, and it sends SkipClicked.
    CorriereTextButton(
        text = stringResource(id = R.string.onboarding_register_intro_btn_skip),
        onClick = { onEvent(OnboardingAuthEvent.SkipClicked) },
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.secondary,
        ),
    )

    // The trailing gap keeps the skip button off the bottom edge of the scrolled content.
    Spacer(Modifier.height(Spacing.base))
}

// MARK: - Previews

@Preview
@Composable
private fun RegisterIntroContentPreview() {
    // The preview passes a no-op callback, so taps there send events nowhere.
    CorriereTheme {
        RegisterIntroContent(onEvent = {})
    }
}
