/*
 * Draws one poll option's result as a rounded, full-width row. A left-aligned bar fills the row's
 * background in proportion to the option's share. The row holds an optional thumbnail, the option
 * title and its percent label. Accessibility services get a single spoken description instead of
 * the separate texts. The preview at the end renders a sample option without a thumbnail.
 */
package it.rcs.corriere.core.designsystem.components.poll

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.TextRole
import it.rcs.corriere.core.designsystem.theme.textscale.labelLargeFixed
import it.rcs.corriere.core.designsystem.theme.textscale.sansBody
import it.rcs.corriere.core.designsystem.theme.textscale.style

@Composable
fun PollResultRow(
    option: PollOptionModel,
    showsThumbnail: Boolean,
    modifier: Modifier = Modifier,
) {
    val optionShape = PollCardDefaults.OptionShape
    // This is null when showsThumbnail is false, so the one null check below picks both the
    // minimum height and whether the image and its gap appear.
    val imageUrl = option.imageUrl.takeIf { showsThumbnail }
    val minHeight = if (imageUrl != null) {
        PollCardDefaults.ResultRowWithThumbnailMinHeight
    } else {
        PollCardDefaults.ResultRowMinHeight
    }
    val barColor = MaterialTheme.extendedColors.colorPollResultBar
    // Clamping keeps the bar inside the row. For example, 1.3 draws a full bar and -0.2 draws
    // none.
    val fraction = option.barFraction.coerceIn(0f, 1f)
    // Modifier order matters here: clip comes first so the surface fill and the bar stay inside
    // the option shape. The border follows them, so it paints over the bar. clearAndSetSemantics
    // drops the title and percent texts from the accessibility tree and exposes only
    // resultContentDescription.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(optionShape)
            .background(MaterialTheme.colorScheme.surface)
            // Result bar filling the row proportionally to the option's share.
            .drawBehind {
                // The rectangle starts at the left edge at full height. For example, a 300px-wide
                // row with fraction 0.62 gets a 186px-wide bar.
                drawRect(
                    color = barColor,
                    size = Size(width = size.width * fraction, height = size.height),
                )
            }
            .border(
                border = BorderStroke(
                    width = PollCardDefaults.BorderWidth,
                    color = MaterialTheme.extendedColors.colorFiletti,
                ),
                shape = optionShape,
            )
            .heightIn(min = minHeight)
            .clearAndSetSemantics { contentDescription = option.resultContentDescription },
        contentAlignment = Alignment.TopStart,
    ) {
        // The Row repeats the minimum height so that verticalAlignment can center the content
        // within it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = minHeight)
                .padding(
                    horizontal = PollCardDefaults.OptionHorizontalPadding,
                    vertical = PollCardDefaults.OptionVerticalPadding,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (imageUrl != null) {
                // Its contentDescription is null because the row's own description replaces all
                // child semantics anyway.
                CorriereAsyncImage(
                    imageUrl = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(PollCardDefaults.ThumbnailSize)
                        .clip(PollCardDefaults.PhotoShape),
                    1f,
                )
                // This gap exists only alongside the thumbnail, so a text-only row starts its
                // title right at the padding.
                Spacer(Modifier.width(PollCardDefaults.ThumbnailGap))
            }

            // weight(1f) gives the title all remaining width, which keeps the percent label pinned
            // to the trailing end even for long titles.
            Text(
                text = option.title,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = CorriereTextTokens.sansBody.style(TextRole.SECONDARY),
            )
            Spacer(Modifier.width(PollCardDefaults.PercentGap))
            Text(
                text = option.percentLabel,
                color = MaterialTheme.colorScheme.onSurface,
                style = CorriereTextTokens.labelLargeFixed.style(),
            )
        }
    }
}

/**
 * The sample option has a 0.62 bar, showsThumbnail false and a null imageUrl, which exercises the
 * plain minimum-height path.
 */
@Preview
@Composable
private fun PollResultRowLightPreview() {
    CorriereTheme(false) {
        PollResultRow(
            option = PollOptionModel(
                id = "1",
                title = "Sì",
                isSelected = false,
                percentLabel = "62%",
                barFraction = 0.62f,
                imageUrl = null,
                resultContentDescription = "Sì, 62 per cento",
            ),
            showsThumbnail = false,
        )
    }
}
