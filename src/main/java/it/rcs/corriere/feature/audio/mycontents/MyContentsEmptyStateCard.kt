/*
 * Renders the empty-state card of the audio "My Contents" area as a full-width rounded tonal
 * surface holding, centered in a column, an accent-tinted icon, a centered body text and a filled
 * accent call-to-action button. Callers pass the icon painter, two string resource ids and the
 * click callback, and may pass test tags that are attached only when not null. Two previews render
 * it in light and dark theme, with the Continue Listening and the playlist resources.
 */
package it.rcs.corriere.feature.audio.mycontents

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.emptyStateTaglineReading
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.feature.audio.R

// Atom per "My Contents" (Continue Listening + Lista di Riproduzione): card
// surface tonale + icona accent + body reading + CTA filled.

private const val EMPTY_CARD_CORNER_DP = 24
private const val EMPTY_CARD_ICON_SIZE_DP = 32

/**
 * Both resource ids are resolved with stringResource at composition time, so they must be valid
 * string ids of the calling module.
 */
@Composable
internal fun MyContentsEmptyStateCard(
    iconPainter: Painter,
    @StringRes bodyResId: Int,
    @StringRes ctaResId: Int,
    onCtaClicked: () -> Unit,
    modifier: Modifier = Modifier,
    cardTestTag: String? = null,
    ctaTestTag: String? = null,
) {
    // Order matters: the caller's modifier comes first, so any padding it carries stays outside
    // the rounded shape; clip runs before background so the surface gets rounded corners; the
    // final padding runs after background, so it is inner spacing painted with the surface colour.
    val cardModifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(EMPTY_CARD_CORNER_DP.dp))
        .background(MaterialTheme.extendedColors.colorMyContentsEmptyCardSurface)
        .padding(horizontal = Spacing.md, vertical = Spacing.xl)
    // A null tag leaves the modifier chain untouched rather than adding an empty tag.
    val cardFinal = if (cardTestTag != null) cardModifier.testTag(cardTestTag) else cardModifier
    Column(
        modifier = cardFinal,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // With a null contentDescription the icon is purely decorative, so accessibility services
        // read only the body text and the button label.
        Icon(
            painter = iconPainter,
            contentDescription = null,
            tint = MaterialTheme.extendedColors.colorAccent,
            modifier = Modifier.size(EMPTY_CARD_ICON_SIZE_DP.dp),
        )
        Spacer(Modifier.height(Spacing.md))
        // The body uses the reading tagline style and the settings placeholder colour rather than
        // the default body colour.
        Text(
            text = stringResource(bodyResId),
            style = MaterialTheme.typography.emptyStateTaglineReading,
            color = MaterialTheme.extendedColors.colorSettingsPlaceholder,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(Spacing.xl))
        // The button modifier starts from a fresh Modifier, so nothing from the caller's card
        // modifier, such as its fill or padding, reaches the button.
        val ctaModifier = if (ctaTestTag != null) Modifier.testTag(ctaTestTag) else Modifier
        // Container and content colours are overridden with the accent and inverse text colours,
        // so the button looks the same as the icon tint in both themes.
        CorriereButton(
            text = stringResource(ctaResId),
            onClick = onCtaClicked,
            modifier = ctaModifier,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.extendedColors.colorAccent,
                contentColor = MaterialTheme.extendedColors.colorTextInverse,
            ),
        )
    }
}

/**
 * The preview's padding(Spacing.md) lands outside the clip, so it shows as a margin around the
 * card and not inside it.
 */
@Preview(name = "ContinueListening light", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun MyContentsEmptyStateCardContinueListeningLightPreview() {
    CorriereTheme(darkTheme = false) {
        MyContentsEmptyStateCard(
            iconPainter = painterResource(id = R.drawable.ic_headphones),
            bodyResId = R.string.feature_audio_my_contents_empty_continue_listening_body,
            ctaResId = R.string.feature_audio_my_contents_empty_continue_listening_cta,
            onCtaClicked = {},
            modifier = Modifier.padding(Spacing.md),
        )
    }
}

/**
 * The dark preview uses a dark background colour so the dark-theme surface stays visible against
 * it.
 */
@Preview(name = "Playlist dark", showBackground = true, backgroundColor = 0xFF0E1116)
@Composable
private fun MyContentsEmptyStateCardPlaylistDarkPreview() {
    CorriereTheme(darkTheme = true) {
        MyContentsEmptyStateCard(
            iconPainter = painterResource(id = R.drawable.ic_plus),
            bodyResId = R.string.feature_audio_my_contents_empty_playlist_body,
            ctaResId = R.string.feature_audio_my_contents_empty_playlist_cta,
            onCtaClicked = {},
            modifier = Modifier.padding(Spacing.md),
        )
    }
}
