/*
 * Renders a centered empty-state card that prompts the user to follow topics and offers one action
 * button. The public composable builds two nested columns. The outer one fills the space it is
 * given and centers the card vertically. The inner one draws the rounded, filled card holding the
 * bell icon, the texts and the button. FollowPromptTexts draws the title, and draws the subtitle
 * only when a description is passed. No state is kept: the button click goes straight to
 * onPrimaryCta. Each part carries a test tag so UI tests can find it. The previews show the card
 * in the light theme, the dark theme and with a description.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.emptyStateBodyReading
import it.rcs.corriere.core.designsystem.theme.emptyStateTaglineReading
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Empty state guest tematici: card centrata per My Contents
 * — campanella outlined 32dp, titolo [emptyStateTaglineReading], sottotitolo
 * opzionale [emptyStateBodyReading], CTA accent singola.
 */
private val FOLLOW_PROMPT_ICON_SIZE = 32.dp

/**
 * A null iconContentDescription leaves the icon without an accessibility label, so screen readers
 * treat it as decorative. A null description drops the subtitle and its spacer.
 */
@Composable
fun CorriereFollowPromptEmptyState(
    message: String,
    primaryCtaText: String,
    onPrimaryCta: () -> Unit,
    modifier: Modifier = Modifier,
    iconContentDescription: String? = null,
    description: String? = null,
) {
    // The caller's modifier comes first, so its size and position limits apply before fillMaxSize.
    // Horizontal padding of Spacing.md keeps the card off the screen edges, and the vertical
    // padding is zero so the vertical centering is not shifted.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(horizontal = Spacing.md, vertical = 0.dp)
                .testTag("corriere-follow-prompt-empty-state-root"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // clip must come before background, or the fill would be drawn with square corners.
        // padding comes after background, so the inner spacing is painted with the card color
        // instead of sitting outside the card.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(MaterialTheme.shapes.large)
                    // Fill della card empty state con gli angoli dello slot `large`.
                    .background(MaterialTheme.extendedColors.colorMyContentsEmptyCardSurface)
                    .padding(horizontal = Spacing.md, vertical = Spacing.xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The tint is the same onSurfaceVariant color used by both texts, so the icon and the
            // copy match in both themes.
            Icon(
                imageVector = Icons.Outlined.Notifications,
                contentDescription = iconContentDescription,
                modifier = Modifier
                    .size(FOLLOW_PROMPT_ICON_SIZE)
                    .testTag("corriere-follow-prompt-empty-state-icon"),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The gaps are Spacing.md from icon to title, another Spacing.md to the subtitle when
            // one is shown, then Spacing.xl before the button.
            Spacer(modifier = Modifier.height(Spacing.md))
            FollowPromptTexts(message = message, description = description)
            Spacer(modifier = Modifier.height(Spacing.xl))
            // CTA — CTA accent
            CorriereButton(
                text = primaryCtaText,
                onClick = onPrimaryCta,
                modifier = Modifier
                    .testTag("corriere-follow-prompt-empty-state-cta"),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.extendedColors.colorAccent,
                    contentColor = MaterialTheme.extendedColors.colorTextInverse,
                ),
            )
        }
    }
}

/**
 * This function has no container of its own, so its Texts are placed directly in the card column
 * and use its center alignment and top arrangement.
 */
@Composable
private fun FollowPromptTexts(
    message: String,
    description: String?,
) {
    // Titolo — slot `emptyStateTaglineReading`
    Text(
        text = message,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("corriere-follow-prompt-empty-state-message"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.emptyStateTaglineReading,
    )
    // Only null is tested here. An empty string still adds the spacer and an empty Text, which
    // leaves extra blank space in the card.
    if (description != null) {
        Spacer(modifier = Modifier.height(Spacing.md))
        // Sottotitolo opzionale — slot `emptyStateBodyReading`
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("corriere-follow-prompt-empty-state-description"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.emptyStateBodyReading,
        )
    }
}

@Preview(name = "FollowPrompt — light", showBackground = true)
@Composable
private fun CorriereFollowPromptEmptyStateLightPreview() {
    // false selects the light color scheme; the dark preview passes true to the same theme.
    CorriereTheme(false) {
        // The Surface paints the theme background behind the card, so the preview shows the card
        // fill against its real backdrop.
        Surface(color = MaterialTheme.colorScheme.background) {
            CorriereFollowPromptEmptyState(
                message = "Non segui ancora nessun tema. Scegli almeno un argomento per iniziare a costruire il tuo Mio.",
                primaryCtaText = "Segui i tuoi temi",
                onPrimaryCta = {},
                iconContentDescription = "Notifiche temi",
            )
        }
    }
}

@Preview(name = "FollowPrompt — dark", showBackground = true)
@Composable
private fun CorriereFollowPromptEmptyStateDarkPreview() {
    CorriereTheme(true) {
        Surface(color = MaterialTheme.colorScheme.background) {
            CorriereFollowPromptEmptyState(
                message = "Non segui ancora nessun tema. Scegli almeno un argomento per iniziare a costruire il tuo Mio.",
                primaryCtaText = "Segui i tuoi temi",
                onPrimaryCta = {},
                iconContentDescription = "Notifiche temi",
            )
        }
    }
}

/**
 * This is the only preview that passes a description, so it is the one that shows the subtitle
 * branch and its extra spacing.
 */
@Preview(name = "FollowPrompt — con descrizione", showBackground = true)
@Composable
private fun CorriereFollowPromptEmptyStateWithDescriptionPreview() {
    CorriereTheme(false) {
        Surface(color = MaterialTheme.colorScheme.background) {
            CorriereFollowPromptEmptyState(
                message = "Non segui ancora nessun tema. Scegli almeno un argomento per iniziare a costruire il tuo Mio.",
                primaryCtaText = "Segui i tuoi temi",
                onPrimaryCta = {},
                description = "Quando segui un argomento, ti avvisiamo delle novità. " +
                    "Il Mio raccoglie gli aggiornamenti sugli argomenti che segui.",
                iconContentDescription = "Notifiche temi",
            )
        }
    }
}
