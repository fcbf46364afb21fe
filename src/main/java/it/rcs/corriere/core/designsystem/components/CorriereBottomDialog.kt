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
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource

// ─────────────────────────────────────────────────────────────────────────────
// Tag identifier per il LinkAnnotation della variante TextWithLink.
// ─────────────────────────────────────────────────────────────────────────────

private const val LINK_ANNOTATION_TAG = "CorriereBottomDialog_Link"

// Altezza minima dei testi del footer, per il target tap.
private val FooterMinTouchTarget = 48.dp

// ─────────────────────────────────────────────────────────────────────────────
// API pubblica — CorriereBottomDialog
// ─────────────────────────────────────────────────────────────────────────────

/**
 * `CorriereBottomDialog` component.
 *
 * Modal bottom sheet generico che rappresenta un dialog bottom sheet.
 * Layout: top bar con close button, accent title, body centrato,
 * primary button, footer opzionale.
 *
 * Differenze vs il bottom sheet standard:
 *  - drag handle nascosto (`dragHandle = null`)
 *  - background `surface`
 *  - body centrato (anziché start-aligned)
 *  - secondary button assente
 *
 * Pattern d'uso tipico (singolo modale):
 * ```kotlin
 * var showDialog by remember { mutableStateOf(false) }
 *
 * if (showDialog) {
 *     CorriereBottomDialog(
 *         title = "Bentornato",
 *         description = "Scegli i tuoi luoghi di interesse...",
 *         primaryButtonText = "Scegli i tuoi luoghi d'interesse",
 *         onPrimaryClick = { viewModel.openLocationsPicker() },
 *         onDismiss = { showDialog = false },
 *         footer = FooterContent.SingleClickableText(
 *             text = "Ora no, lo faccio più tardi",
 *             onClick = { showDialog = false },
 *         ),
 *     )
 * }
 * ```
 *
 * @param title     Heading title. Rendered in `typography.sheetTitle` with `colorAccent`.
 * @param description  Supporting copy. Centrato; non mostrato se blank.
 * @param primaryButtonText Label of the primary CTA button.
 * @param onPrimaryClick   Click handler for primary button.
 * @param onDismiss Callback invoked when the user dismisses the sheet.
 *   Responsibility of the caller: remove the dialog from the composition.
 * @param modifier      Optional modifier for the sheet container.
 * @param dismissEnabled When `false`, swipe-down and back press do not dismiss the sheet.
 * @param icon   Optional composable rendered centered above the title.
 * @param footer        Zona footer pre-definita (vedi [FooterContent]).
 * @param primaryButtonColors Optional `ButtonColors` override on the CTA. When `null`
 *   (default) the wrapper applies `extendedColors.colorAccent` as the container color
 *   and `extendedColors.colorTextInverse` as the content color. Pass explicit colors
 *   to change the CTA appearance.
 *
 *  Accessibilità:
 *  - con `dismissEnabled = false` lo `sheetState` rifiuta lo stato Hidden e il
 *    back press non chiude il sheet: l'utente deve compiere una scelta esplicita.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("LongMethod")
public fun CorriereBottomDialog(
    title: String,
	description: String,
    primaryButtonText: String,
    onPrimaryClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
	dismissEnabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    footer: FooterContent = FooterContent.None,
    primaryButtonColors: ButtonColors? = null,
) {
    // skipPartiallyExpanded = true opens the sheet straight to full height, so there is no
    // half-expanded stop. The veto below only rejects the Hidden target and leaves every other
    // state change alone.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { newValue ->
            // Block swipe-to-Hidden and scrim-tap-to-Hidden only when dismissEnabled=false.
            // The header close button calls onDismiss() directly, bypassing this callback.
            newValue != SheetValue.Hidden || dismissEnabled
        },
    )

    // Dismissal is gated in several places at once. Back press follows dismissEnabled, sheet
    // gestures are switched off with it, and a tap outside never dismisses through the properties,
    // whatever dismissEnabled is. Flipping only one of these flags would let a non-dismissible
    // dialog close by another route.
    CorriereModalBottomSheet(
        onDismissRequest = {
            if (dismissEnabled) onDismiss()
            // dismissEnabled=false: ignore swipe-dismiss and scrim-tap; user must act explicitly
        },
        sheetState = sheetState,
        modifier = modifier.testTag("CorriereBottomDialog_Root"),
        sheetGesturesEnabled = dismissEnabled,
        shape = RoundedCornerShape(
            topStart = SheetDefaults.cornerRadius,
            topEnd = SheetDefaults.cornerRadius,
            bottomStart = 0.dp,
            bottomEnd = 0.dp,
        ),
        containerColor = MaterialTheme.colorScheme.surface,
        scrimColor = MaterialTheme.colorScheme.scrim.copy(alpha = SheetDefaults.scrimAlpha),
        dragHandle = {},
        properties = ModalBottomSheetProperties(
            shouldDismissOnBackPress = dismissEnabled,
            shouldDismissOnClickOutside = false,
        ),
        confirmDismiss = { dismissEnabled },
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The close button calls onDismiss directly, so it is shown only when dismissEnabled
            // is true. Showing it unconditionally would let users close a sheet that is meant to
            // force a choice.
            BottomSheetTopBar(
                onDismiss = onDismiss,
                dismissEnabled = dismissEnabled,
            )
            // The body takes no dismiss callback. Closing is handled only by the top bar and the
            // sheet above.
            CorriereBottomDialogBody(
                title = title,
                description = description,
                primaryButtonText = primaryButtonText,
                onPrimaryClick = onPrimaryClick,
                icon = icon,
                footer = footer,
                primaryButtonColors = primaryButtonColors,
            )
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Internal — body column
//
// Il close button vive in BottomSheetTopBar, sopra il body.
//
// La `CorriereBottomDialogBody`:
//  - body content centrato orizzontalmente (vs start)
//  - accent-colored title (typography.sheetTitle + colorAccent)
//  - footer slot rendered below the primary button
//  - NESSUNA riga secondary button
// ─────────────────────────────────────────────────────────────────────────────

@Composable
@Suppress("LongParameterList", "LongMethod")
internal fun CorriereBottomDialogBody(
    title: String,
    description: String,
    primaryButtonText: String,
    onPrimaryClick: () -> Unit,
    icon: (@Composable () -> Unit)?,
    footer: FooterContent,
    primaryButtonColors: ButtonColors? = null,
) {
    // Horizontal xl padding and the vertical top and bottom padding are applied as two chained
    // modifiers, and both add to the inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.xl)
            .padding(
                top = CorriereBottomDialogSpacing.topBarToContent,
                bottom = CorriereBottomDialogSpacing.contentBottomPadding,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ── Bitmap / icon slot (only when provided) ────────────────────

        if (icon != null) {
            // The Box carries the test tag and centers whatever the icon lambda draws, whatever
            // its own size.
            Box(
                modifier = Modifier.testTag("CorriereBottomDialog_Icon"),
                contentAlignment = Alignment.Center,
            ) {
                icon()
            }
            // The icon spacer lives inside the icon branch, so without an icon the title sits
            // right under the top padding.
            Spacer(modifier = Modifier.height(CorriereBottomDialogSpacing.iconToTitle))
        }

        // ── Title + description ───────────────────────────────────────

        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .semantics { heading() }
                .testTag("CorriereBottomDialog_Title"),
            style = MaterialTheme.typography.sheetTitle,
            color = MaterialTheme.extendedColors.colorAccent,
            textAlign = TextAlign.Center,
        )

        // A blank description, empty or whitespace only, drops both the spacer and the text. The
        // title is then followed directly by the gap before the primary button.
        if (description.isNotBlank()) {
            Spacer(modifier = Modifier.height(CorriereBottomDialogSpacing.titleToDescription))
            // The iconToTitle value is reused as an extra horizontal inset on top of the column's
            // xl padding. The description therefore wraps narrower than the title.
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = CorriereBottomDialogSpacing.iconToTitle)
                    .testTag("CorriereBottomDialog_Description"),
                style = MaterialTheme.typography.sansBody,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
            )
        }

        // ── Zone 3 — Actions (primary CTA; secondary omesso) ──────────

        Spacer(modifier = Modifier.height(CorriereBottomDialogSpacing.textBlockToPrimaryButton))
        // Resolve effective ButtonColors: caller override wins; otherwise default
        // to the accent container + inverse text.
        val effectivePrimaryColors = primaryButtonColors ?: ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.extendedColors.colorAccent,
            contentColor = MaterialTheme.extendedColors.colorTextInverse,
        )
        // When the caller passes colors, they replace the defaults entirely and are not merged
        // with the accent container and inverse content. Height is fixed to the shared button
        // height.
        CorriereButton(
            text = primaryButtonText,
            onClick = onPrimaryClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(CorriereButtonDefaults.Height)
                .testTag("CorriereBottomDialog_PrimaryButton"),
            colors = effectivePrimaryColors,
        )

        // ── Zone 4 — Footer slot (optional) ───────

        FooterSlot(footer = footer)
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Internal — footer slot
// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun FooterSlot(footer: FooterContent) {
    // A spacer is added only together with a footer, so a dialog without one ends at the primary
    // button plus contentBottomPadding.
    when (footer) {
        is FooterContent.None -> {
            // No footer rendered. The body column already provides its bottom
            // breathing space via `contentBottomPadding`, so no additional
            // spacer is required here.
        }
        is FooterContent.SingleClickableText -> {
            Spacer(modifier = Modifier.height(CorriereBottomDialogSpacing.primaryButtonToFooter))
            FooterSingleText(text = footer)
        }
        is FooterContent.TextWithLink -> {
            Spacer(modifier = Modifier.height(CorriereBottomDialogSpacing.primaryButtonToFooter))
            FooterTextWithLink(link = footer)
        }
    }
}

/**
 * Footer a testo singolo, cliccabile solo se `onClick` è presente.
 *
 * L'altezza minima di 48dp è garantita da
 * `defaultMinSize(minHeight = FooterMinTouchTarget)` per il target tap.
 */
@Composable
private fun FooterSingleText(text: FooterContent.SingleClickableText) {
    // Without onClick the footer is plain text, with no button role and no click handling.
    val tap = if (text.onClick != null) {
        Modifier.clickable(role = Role.Button, onClick = text.onClick)
    } else {
        Modifier
    }
    // clickable sits before defaultMinSize and padding, so the tap area spans the full width and
    // the padding and is at least 48dp tall.
    Text(
        text = text.text,
        modifier = Modifier
            .fillMaxWidth()
            .then(tap)
            .defaultMinSize(minHeight = FooterMinTouchTarget)
            .padding(horizontal = Spacing.base)
            .testTag("CorriereBottomDialog_FooterSingleText"),
        style = MaterialTheme.typography.buttonLabel,
        color = MaterialTheme.extendedColors.colorAccent,
        textAlign = TextAlign.Center,
    )
}

/**
 * Footer con testo iniziale + link. L'annotated string mantiene leading +
 * link in un'unica stringa, con un clickable `LinkAnnotation` sulla
 * porzione link.
 *
 *  - leading text → `extendedColors.colorAccent`
 *  - link → `extendedColors.colorAccent` + Underline
 */
@Composable
private fun FooterTextWithLink(link: FooterContent.TextWithLink) {
    // accent and linkColor hold the same value. They are kept separate so the leading text and
    // link colors can diverge without touching the builder.
    val accent = MaterialTheme.extendedColors.colorAccent
    val linkColor = MaterialTheme.extendedColors.colorAccent
    // onLinkClick is a remember key, so a new lambda from the caller rebuilds the string. Without
    // it, the listener below would keep calling the first callback it captured.
    val annotatedText: AnnotatedString = remember(link.leadingText, link.linkText, accent, linkColor, link.onLinkClick) {
        buildAnnotatedString {
            withStyle(SpanStyle(color = accent)) {
                append(link.leadingText)
                // The separating space is always appended inside the accent span. With an empty
                // leadingText the string therefore starts with a single space before the link.
                append(' ')
            }
            // The offsets come from the builder's running length, so the link range covers only
            // linkText, not the leading text or the space. With "Se spenta," (10 chars) plus the
            // space, linkStart is 11, and with "attiva le notifiche da qui" (26 chars), linkEnd is
            // 37.
            val linkStart = length
            withStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)) {
                append(link.linkText)
            }
            val linkEnd = length
            // This range is the only tappable part of the footer. An empty linkText gives a
            // zero-length range, with nothing to tap.
            addLink(
                clickable = LinkAnnotation.Clickable(
                    tag = LINK_ANNOTATION_TAG,
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            color = linkColor,
                            textDecoration = TextDecoration.Underline,
                        ),
                    ),
                    linkInteractionListener = { _ -> link.onLinkClick() },
                ),
                start = linkStart,
                end = linkEnd,
            )
        }
    }
    // There is no clickable modifier here, so taps outside the link range do nothing. No color is
    // passed, so every color comes from the spans.
    Text(
        text = annotatedText,
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = FooterMinTouchTarget)
            .padding(horizontal = Spacing.base)
            .testTag("CorriereBottomDialog_FooterTextWithLink"),
        style = MaterialTheme.typography.buttonLabel,
        textAlign = TextAlign.Center,
    )
}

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
                    Image(
                        painter = painterResource(R.drawable.corriere_image_card_background),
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
                    Image(
                        painter = painterResource(R.drawable.corriere_image_card_background),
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
