package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.components.BottomSheetTopBar
import it.rcs.corriere.core.designsystem.components.CorriereModalBottomSheet
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.authPromptSubtitle
import it.rcs.corriere.core.designsystem.theme.authPromptTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Bottom sheet modale che chiede all'utente di autenticarsi per salvare un articolo audio.
 * Espone un titolo, un sottotitolo, il CTA principale "Accedi" e un CTA secondario
 * "Registrati" renderizzato come [TextButton] a tutta larghezza.
 *
 * Colori via token: il CTA principale usa [MaterialTheme.extendedColors.colorAccent];
 * tipografia via `MaterialTheme.typography.authPrompt*`.
 *
 * Layout: [CorriereModalBottomSheet] sopra, [BottomSheetTopBar] (close) come primo child,
 * poi il contenuto con testi `TextAlign.Center` e CTA `Modifier.fillMaxWidth()`.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioSaveAuthRequiredSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    onLoginClick: () -> Unit,
    onRegisterClick: () -> Unit,
) {
    // Returning before rememberModalBottomSheetState drops the sheet state whenever visible is
    // false. Each reopening starts from a fresh state, and closing through visible removes the
    // sheet at once instead of animating sheetState.
    if (!visible) return

    // skipPartiallyExpanded: niente stato intermedio parzialmente espanso.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    CorriereModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
    ) {
        BottomSheetTopBar(onDismiss, true)
        // The sheet's content lambda provides the ColumnScope this extension needs. The close
        // button here calls the same onDismiss as a swipe or outside tap, so the caller handles
        // both the same way.
        AudioSaveAuthRequiredSheetContent(
            onLoginClick = onLoginClick,
            onRegisterClick = onRegisterClick,
        )
    }
}

/**
 * Contenuto della sheet (titolo + sottotitolo + CTA primario + CTA secondario). Estratto in una
 * [ColumnScope] extension per renderlo riusabile (la [BottomSheetTopBar] resta al chiamante,
 * coerente con [CorriereModalBottomSheet]).
 */
@Composable
fun ColumnScope.AudioSaveAuthRequiredSheetContent(
    onLoginClick: () -> Unit,
    onRegisterClick: () -> Unit,
) {
    // The ROOT tag covers only the text and CTAs, not the top bar. Only start, end and bottom are
    // padded, so the content sits directly under the top bar. Start alignment has no visible
    // effect because every child fills the width.
    Column(
        modifier = Modifier
            .testTag(AudioSaveAuthSheetTestTags.ROOT)
            .fillMaxWidth()
            .padding(
                start = AudioSaveAuthRequiredSheetDefaults.HorizontalPadding,
                end = AudioSaveAuthRequiredSheetDefaults.HorizontalPadding,
                bottom = AudioSaveAuthRequiredSheetDefaults.BottomPadding,
            ),
        verticalArrangement = Arrangement.spacedBy(AudioSaveAuthRequiredSheetDefaults.SectionsGap),
        horizontalAlignment = Alignment.Start,
    ) {
        TextSection()
        ButtonsSection(
            onLoginClick = onLoginClick,
            onRegisterClick = onRegisterClick,
        )
    }
}

// Sezione testuale: titolo + sottotitolo centrati.
@Composable
private fun TextSection() {
    // Both are needed. CenterHorizontally centres each Text box, and TextAlign.Center centres the
    // lines inside a wrapped, multi-line text.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(
            AudioSaveAuthRequiredSheetDefaults.TitleSubtitleGap,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.audio_save_auth_title),
            modifier = Modifier.testTag(AudioSaveAuthSheetTestTags.TITLE),
            style = MaterialTheme.typography.authPromptTitle,
            color = MaterialTheme.extendedColors.colorAccent,
            textAlign = TextAlign.Center,
        )
        // The top padding adds to TitleSubtitleGap, so the real space between title and subtitle
        // is TitleSubtitleGap plus Spacing.xs.
        Text(
            text = stringResource(R.string.audio_save_auth_subtitle),
            modifier = Modifier
                .testTag(AudioSaveAuthSheetTestTags.SUBTITLE)
                .padding(top = Spacing.xs),
            style = MaterialTheme.typography.authPromptSubtitle,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
        )
    }
}

// Sezione CTA: primario Login + secondario Register, entrambi a tutta larghezza.
@Composable
private fun ButtonsSection(
    onLoginClick: () -> Unit,
    onRegisterClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(
            AudioSaveAuthRequiredSheetDefaults.ButtonsGap,
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        // These explicit colours replace CorriereButton's own. colorTextInverse keeps the label
        // readable on the accent fill, and the fixed height keeps the primary CTA at
        // PrimaryButtonHeight whatever the text.
        CorriereButton(
            text = stringResource(R.string.audio_save_auth_cta_login),
            onClick = onLoginClick,
            modifier = Modifier
                .testTag(AudioSaveAuthSheetTestTags.CTA_LOGIN)
                .fillMaxWidth()
                .height(AudioSaveAuthRequiredSheetDefaults.PrimaryButtonHeight),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.extendedColors.colorAccent,
                contentColor = MaterialTheme.extendedColors.colorTextInverse,
            ),
        )

        // CTA ghost secondario: TextButton con i colori di default.
        TextButton(
            onClick = onRegisterClick,
            modifier = Modifier
                .testTag(AudioSaveAuthSheetTestTags.CTA_REGISTER)
                .fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.audio_save_auth_cta_register))
        }
    }
}

/** Tag centralizzati per test instrumentali e screenshot regression. */
internal object AudioSaveAuthSheetTestTags {
    /**
     * Each value must stay unique within the sheet so that a tag resolves to a single node.
     */
    const val ROOT = "audio-save-auth-sheet-root"
    const val TITLE = "audio-save-auth-sheet-title"
    const val SUBTITLE = "audio-save-auth-sheet-subtitle"
    const val CTA_LOGIN = "audio-save-auth-sheet-login"
    const val CTA_REGISTER = "audio-save-auth-sheet-register"
}

/* ================================================================
 * Previews — light e dark
 * ================================================================ */

@Preview(name = "Light")
@Composable
private fun AudioSaveAuthRequiredSheetLightPreview() {
    CorriereTheme(darkTheme = false) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The preview rebuilds the body in a plain Column without CorriereModalBottomSheet, so
            // the sheet's surface container and state do not appear. The top bar's second argument
            // is given as true here.
            BottomSheetTopBar(onDismiss = {}, dismissEnabled = true)
            AudioSaveAuthRequiredSheetContent(
                onLoginClick = {},
                onRegisterClick = {},
            )
        }
    }
}

@Preview(name = "Dark")
@Composable
private fun AudioSaveAuthRequiredSheetDarkPreview() {
    CorriereTheme(darkTheme = true) {
        Column(modifier = Modifier.fillMaxWidth()) {
            BottomSheetTopBar(onDismiss = {}, dismissEnabled = true)
            AudioSaveAuthRequiredSheetContent(
                onLoginClick = {},
                onRegisterClick = {},
            )
        }
    }
}
