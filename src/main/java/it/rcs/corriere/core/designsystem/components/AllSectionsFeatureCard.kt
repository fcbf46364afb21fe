/*
 * Renders a tappable, flat, bordered card that shows a title, a description and a circular icon
 * badge in its bottom-right corner. Colors come from the theme's extended colors, and sizes from
 * AllSectionsSpacing tokens. AllSectionsFeatureCard builds the card and its text, then hands the
 * badge to the private CardIconBadge. The card's only behavior is passing clicks to onClick. Two
 * previews render the same sample content under the light and dark themes.
 */
package it.rcs.corriere.core.designsystem.components

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R as uiR
import it.rcs.corriere.core.designsystem.theme.AllSectionsSpacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.featureCardTitle

/**
 * fillMaxWidth is chained after the caller's modifier, so the card always takes the full width it
 * is offered. Elevation is zero, so only the border separates the card from the surface behind it.
 */
@Composable
fun AllSectionsFeatureCard(
    title: String,
    description: String,
    iconPainter: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = Card(
    onClick = onClick,
    modifier = modifier.fillMaxWidth(),
    shape = RoundedCornerShape(AllSectionsSpacing.featureCardCorner),
    colors =
        CardDefaults.cardColors(
            containerColor = MaterialTheme.extendedColors.colorFeatureCardBackground,
            contentColor = MaterialTheme.colorScheme.onSurface,
        ),
    border = BorderStroke(AllSectionsSpacing.featureCardBorderWidth, MaterialTheme.extendedColors.colorFeatureCardBorder),
    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
) {
    // The outer column fills the card's height and uses SpaceBetween. When the caller gives the
    // card more height than its content needs, the text block stays at the top and the badge is
    // pushed to the bottom.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(
                    PaddingValues(
                        horizontal = AllSectionsSpacing.featureCardPaddingHorizontal,
                        vertical = AllSectionsSpacing.featureCardPaddingVertical,
                    ),
                ),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // Title and description are nested in one column so SpaceBetween treats them as a single
        // block. The gap between them stays fixed at featureCardTitleToDescriptionGap.
        Column(
            verticalArrangement = Arrangement.spacedBy(AllSectionsSpacing.featureCardTitleToDescriptionGap),
        ) {
            // Both texts are capped at a maximum line count from AllSectionsSpacing and cut off
            // with an ellipsis. Long strings therefore cannot grow the card past those limits.
            Text(
                title,
                color = MaterialTheme.extendedColors.colorAccent,
                overflow = TextOverflow.Ellipsis,
                maxLines = AllSectionsSpacing.FEATURE_CARD_TITLE_MAX_LINES,
                style = MaterialTheme.typography.featureCardTitle,
            )

            Text(
                description,
                color = MaterialTheme.extendedColors.colorTextPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = AllSectionsSpacing.FEATURE_CARD_DESCRIPTION_MAX_LINES,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // This spacer keeps at least Spacing.base between the text and the badge, even when there
        // is no spare height for SpaceBetween to share out.
        Spacer(Modifier.height(Spacing.base))

        // wrapContentSize(BottomEnd) lets the badge keep its own size while the full-width box
        // places it at the right edge.
        Box(Modifier.fillMaxWidth().wrapContentSize(Alignment.BottomEnd)) {
            CardIconBadge(iconPainter)
        }
    }
}

/**
 * The clip comes before the background, so the fill is drawn as a circle. Swapping the order would
 * paint a square behind a circular clip.
 */
@Composable
private fun CardIconBadge(iconPainter: Painter) = Box(
    modifier =
        Modifier
            .size(AllSectionsSpacing.featureCardIconCircleSize)
            .clip(CircleShape)
            .background(MaterialTheme.extendedColors.colorAccentHover),
    contentAlignment = Alignment.Center,
) {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it
    // and read the card's text instead.
    Icon(
        painter = iconPainter,
        contentDescription = null,
        modifier = Modifier.size(AllSectionsSpacing.featureCardIconSize),
        tint = MaterialTheme.extendedColors.colorLight,
    )
}

@Preview(device = Devices.DEFAULT, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun AllSectionsFeatureCardLightPreview() = CorriereTheme(darkTheme = false) {
    AllSectionsFeatureCard(
        title = "Tutte le sezioni",
        description = "Accedi alle informazioni trasmesse nella rubrica tv con le interviste del direttore Mario Rossi.",
        iconPainter = painterResource(id = uiR.drawable.ic_show_all_gathered_content),
        onClick = {},
    )
}

/**
 * Same content as the light preview, rendered with darkTheme = true to check the dark variants of
 * the extended colors.
 */
@Preview(device = Devices.DEFAULT, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun AllSectionsFeatureCardDarkPreview() = CorriereTheme(darkTheme = true) {
    AllSectionsFeatureCard(
        title = "Tutte le sezioni",
        description = "Accedi alle informazioni trasmesse nella rubrica tv con le interviste del direttore Mario Rossi.",
        iconPainter = painterResource(id = uiR.drawable.ic_show_all_gathered_content),
        onClick = {},
    )
}
