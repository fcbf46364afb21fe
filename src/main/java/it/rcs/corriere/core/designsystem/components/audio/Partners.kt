/*
 * Renders the audio partners slot as one row: a localized label that takes the spare width, then
 * the first partner's logo in a fixed-size, rounded box loaded asynchronously. Partners picks the
 * item and lays out the row, and PartnerLogo draws the logo. Sizes and line height come from
 * PartnersDefaults, and test tags come from PartnersTestTags so UI tests can find each node. Two
 * previews draw the same sample model in light and dark theme.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.audio.model.PartnerItemModel
import it.rcs.corriere.core.designsystem.components.audio.model.PartnersModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.audioEpisodeHeader
import it.rcs.corriere.core.designsystem.theme.feedHorizontal

/**
 * Slot "Partners": header + logo del primo partner.
 * Ritorna early (renderizza nulla) se la lista e' vuota.
 */
@Composable
fun Partners(
    model: PartnersModel,
    modifier: Modifier = Modifier
) {
    // Partners after the first are ignored, and with no partner nothing is emitted, not even the
    // tagged root.
    val partner = model.partners.firstOrNull() ?: return

    // The caller's modifier comes first in the chain; vertical padding is zero, so the parent sets
    // vertical spacing.
    Row(
        modifier = modifier
            .testTag(PartnersTestTags.Root)
            .fillMaxWidth()
            .padding(
                horizontal = Spacing.feedHorizontal,
                vertical = 0.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all the width the logo leaves, so a long label wraps instead
        // of pushing the logo out.
        Text(
            text = stringResource(R.string.ds_audio_premium_partner_label),
            modifier = Modifier
                .weight(1f)
                .testTag(PartnersTestTags.Header),
            style = MaterialTheme.typography.audioEpisodeHeader.copy(
                lineHeight = PartnersDefaults.HeaderLineHeight
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        PartnerLogo(partner = partner)
    }
}

@Composable
private fun PartnerLogo(partner: PartnerItemModel) {
    // The box and the image share one size, so the rounded clip trims the image's corners.
    Box(
        modifier = Modifier
            .testTag(PartnersTestTags.Item)
            .size(
                width = PartnersDefaults.LogoWidth,
                height = PartnersDefaults.LogoHeight
            )
            .clip(RoundedCornerShape(PartnersDefaults.LogoCornerRadius)),
        contentAlignment = Alignment.Center
    ) {
        // ContentScale.Fit keeps the logo's aspect ratio inside the box without cropping; the
        // description is the same string for every partner.
        CorriereAsyncImage(
            imageUrl = partner.imageUrl,
            contentDescription = stringResource(
                R.string.ds_audio_cd_partner_logo
            ),
            modifier = Modifier.size(
                width = PartnersDefaults.LogoWidth,
                height = PartnersDefaults.LogoHeight
            ),
            contentScale = ContentScale.Fit
        )
    }
}

// region Preview

private val PREVIEW_MODEL = PartnersModel(
    id = "partners-1",
    partners = listOf(
        PartnerItemModel("", "Premium partner")
    )
)

@Composable
private fun PartnersLightPreview() {
    CorriereTheme(darkTheme = false) {
        Partners(model = PREVIEW_MODEL)
    }
}

@Composable
private fun PartnersDarkPreview() {
    CorriereTheme(darkTheme = true) {
        Partners(model = PREVIEW_MODEL)
    }
}

// endregion
