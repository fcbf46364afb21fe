/*
 * Renders the profile-completion step as a scrollable column with a centered title, four consent
 * checkboxes, a privacy note with a tappable link and a confirm button. The composables keep no
 * state of their own. Every checkbox value and the button's enabled flag are read from
 * OnboardingAuthState, and each user action becomes an OnboardingAuthEvent passed to onEvent. A
 * checkbox therefore only changes on screen once the caller supplies an updated state.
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
import it.rcs.corriere.core.designsystem.components.ConsentCheckbox
import it.rcs.corriere.core.designsystem.molecules.InlineLinkText
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.sheetTitle
import it.rcs.corriere.feature.onboarding.OnboardingAuthEvent
import it.rcs.corriere.feature.onboarding.OnboardingAuthState
import it.rcs.corriere.feature.onboarding.R

/** Contenuto del passo di completamento profilo — 4 consensi + nota privacy. */
@Composable
fun CompleteProfileContent(
    state: OnboardingAuthState,
    onEvent: (OnboardingAuthEvent) -> Unit,
) {
    // verticalScroll lets the content scroll when it is taller than the space the caller gives
    // this column.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.onboarding_complete_profile_title),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.sheetTitle,
        )
        Spacer(Modifier.height(Spacing.lg))
        // ConsentCheckboxes has no layout of its own, so its four rows are placed straight into
        // this Column, between the two spacers.
        ConsentCheckboxes(state, onEvent)
        Spacer(Modifier.height(Spacing.sm))
        // Tapping the link only sends OpenPrivacyPolicy; the caller handling onEvent decides what
        // opening the policy means.
        InlineLinkText(
            prefix = stringResource(R.string.onboarding_disclaimer_prefix),
            linkText = stringResource(R.string.onboarding_disclaimer_privacy_link),
            suffix = stringResource(R.string.onboarding_disclaimer_suffix),
            onLinkClick = { onEvent(OnboardingAuthEvent.OpenPrivacyPolicy) },
            linkTag = "privacy_policy",
        )
        Spacer(Modifier.height(Spacing.xl))
        // enabled is false while state.isSubmitting is true, so the confirm button is inactive
        // during a pending submit and cannot be pressed to request another SubmitProfile.
        CorriereButton(
            text = stringResource(R.string.onboarding_complete_profile_btn_confirm),
            onClick = { onEvent(OnboardingAuthEvent.SubmitProfile) },
            modifier = Modifier.fillMaxWidth().height(CorriereButtonDefaults.Height),
            enabled = !state.isSubmitting,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary,
            ),
        )
        // The extra-large bottom spacer leaves room below the button at the end of the scrollable
        // content.
        Spacer(Modifier.height(Spacing.xxl))
    }
}

/**
 * Each row binds one consent field of the state to its matching ToggleConsent event. The rows
 * appear in the order profiling, promo, third party, welcome.
 */
@Composable
private fun ConsentCheckboxes(
    state: OnboardingAuthState,
    onEvent: (OnboardingAuthEvent) -> Unit,
) {
    // The lambda forwards the new checked value it receives instead of flipping the current state,
    // so each event carries the absolute value to store.
    ConsentCheckbox(
        checked = state.consent1Profiling,
        onCheckedChange = { onEvent(OnboardingAuthEvent.ToggleConsent1(it)) },
        text = stringResource(R.string.onboarding_consent_profiling),
    )
    ConsentCheckbox(
        checked = state.consent2Promo,
        onCheckedChange = { onEvent(OnboardingAuthEvent.ToggleConsent2(it)) },
        text = stringResource(R.string.onboarding_consent_promo),
    )
    ConsentCheckbox(
        checked = state.consent3ThirdParty,
        onCheckedChange = { onEvent(OnboardingAuthEvent.ToggleConsent3(it)) },
        text = stringResource(R.string.onboarding_consent_third_party),
    )
    // Ultimo consenso della lista: senza divisore sotto.
    ConsentCheckbox(
        checked = state.consent4Welcome,
        onCheckedChange = { onEvent(OnboardingAuthEvent.ToggleConsent4(it)) },
        text = stringResource(R.string.onboarding_consent_welcome),
        showBottomDivider = false,
    )
}

// ── Previews ──────────────────────────────────────────────────────────────────

@Preview(showBackground = true, name = "CompleteProfileStep")
@Composable
private fun CompleteProfileContentPreview() {
    // CorriereTheme supplies the MaterialTheme colors and typography that the content reads,
    // including secondary and sheetTitle.
    CorriereTheme {
        // The preview shows the first consent checked and the second unchecked, with every other
        // state field at its default. The trailing empty lambda is onEvent, so taps in the preview
        // do nothing.
        CompleteProfileContent(
            OnboardingAuthState(consent1Profiling = true, consent2Promo = false),
        ) {}
    }
}
