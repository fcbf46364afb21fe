package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereButtonDefaults
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.SheetDefaults
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.buttonLabel
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.sheetTitle

// ─────────────────────────────────────────────────────────────────────────────
// Preview helper — Surface wrapper
// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun PreviewSurface(content: @Composable () -> Unit) {
    // Reproduce il layout reale di CorriereModalBottomSheet per la preview:
    // - BottomSheetTopBar in testa.
    // - body content in sequenza dopo la top bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The preview top bar always shows the close button with a no-op handler, so
        // dismissEnabled cannot be previewed here.
        BottomSheetTopBar(
            onDismiss = {},
            dismissEnabled = true,
        )
        // The content is drawn in a plain Column rather than a modal sheet. The sheet state, the
        // dismissal veto and the scrim are not exercised in previews.
        content()
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Preview — 4 previews canoniche
// ─────────────────────────────────────────────────────────────────────────────

@Preview(showBackground = true, name = "C5-1 — Onboarding Dialog · TextWithLink footer (Notifications)")
@Composable
private fun CorriereBottomDialogTextWithLinkPreview() {
    // CorriereTheme supplies the typography and extendedColors that the body reads, without which
    // these lookups have no theme values.
    CorriereTheme {
        PreviewSurface {
            // Previews call the body directly instead of CorriereBottomDialog, so they render
            // inline inside PreviewSurface.
            CorriereBottomDialogBody(
                title = "Bentornato su Notizie Esempio",
                description = "Scegli i tuoi luoghi di interesse, così ti informiamo subito quando succede qualcosa a casa tua.",
                primaryButtonText = "Scegli i tuoi luoghi d'interesse",
                onPrimaryClick = {},
                icon = {
                    CorriereImage(
                        bitmapId = R.drawable.corriere_image_card_background,
                        contentDescription = "Notizie Esempio globe (bitmap placeholder)",
                        modifier = Modifier.size(112.dp),
                    )
                },
                footer = FooterContent.TextWithLink(
                    leadingText = "Se spenta,",
                    linkText = "attiva le notifiche da qui",
                    onLinkClick = {},
                ),
            )
        }
    }
}

/**
 * No icon and no footer, so the body ends right after the primary button.
 */
@Preview(showBackground = true, name = "C5-2 — Inbox empty-state Dialog · No footer (Permission limitate)")
@Composable
private fun CorriereBottomDialogNoFooterPreview() {
    CorriereTheme {
        PreviewSurface {
            CorriereBottomDialogBody(
                title = "Permission limitate",
                description = "Ricorda di consentire l'accesso completo alla videocamera in modo tale da consentire sempre l'utilizzo dell'app. Per modificare la permission di accesso, vai nelle impostazioni del telefono.",
                primaryButtonText = "OK",
                onPrimaryClick = {},
                icon = null,
                footer = FooterContent.None,
            )
        }
    }
}

/**
 * SingleClickableText with onClick set, so the footer renders as a tappable button-role text.
 */
@Preview(showBackground = true, name = "C5-3 — Inbox empty-state Dialog · SingleClickableText (Onboarding Location)")
@Composable
private fun CorriereBottomDialogSingleTextPreview() {
    CorriereTheme {
        PreviewSurface {
            CorriereBottomDialogBody(
                title = "Bentornato su Notizie Esempio",
                description = "Scegli i tuoi luoghi di interesse, così ti informiamo subito quando succede qualcosa a casa tua.",
                primaryButtonText = "Scegli i tuoi luoghi d'interesse",
                onPrimaryClick = {},
                icon = null,
                footer = FooterContent.SingleClickableText(
                    text = "Ora no, lo faccio più tardi",
                    onClick = {},
                ),
            )
        }
    }
}

/**
 * Same layout as the previous preview plus the icon slot, which adds the iconToTitle gap above the
 * title.
 */
@Preview(showBackground = true, name = "C5-4 — Inbox empty-state Dialog · With Icon slot")
@Composable
private fun CorriereBottomDialogWithIconPreview() {
    CorriereTheme {
        PreviewSurface {
            CorriereBottomDialogBody(
                title = "Personalizza il tuo feed",
                description = "Abilita i servizi di localizzazione per ricevere aggiornamenti su eventi e condizioni meteo nei tuoi luoghi di interesse.",
                primaryButtonText = "Abilita localizzazione",
                onPrimaryClick = {},
                icon = {
                    CorriereImage(
                        bitmapId = R.drawable.corriere_image_card_background,
                        contentDescription = "Location globe (bitmap placeholder)",
                        modifier = Modifier.size(112.dp),
                    )
                },
                footer = FooterContent.SingleClickableText(
                    text = "Più tardi",
                    onClick = {},
                ),
            )
        }
    }
}
