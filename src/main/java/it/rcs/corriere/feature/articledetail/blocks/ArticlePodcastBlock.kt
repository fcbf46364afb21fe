/*
 * Draws an audio item embedded in an article body as a bordered, rounded card, and reports the
 * play tap back to the caller without holding any playback state itself. The public composable
 * builds the outer card and stacks four sections in a fixed order: a header, a body with title,
 * author and cover, an optional description, and a footer with the play pill. The `AudioArticle`
 * fields and the `isPlaying` flag flow one way into the private row composables, and only
 * `onPlayClick` travels back out. Blank or null text fields are skipped rather than drawn empty,
 * and the previews below exercise the light, dark, playing and minimal cases.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorrierePlayPillButton
import it.rcs.corriere.core.designsystem.atoms.PlayPillVariant
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.articlePodcastBlockTitle
import it.rcs.corriere.core.domain.article.model.AudioArticle

/**
 * Applied to the outer Column so UI tests can find the whole card, including any modifiers the
 * caller passes in.
 */
internal const val ARTICLE_PODCAST_BLOCK_TEST_TAG = "article_podcast_block"

/**
 * Applied only to the play pill, so tests can tap it without matching the card's other content.
 */
internal const val ARTICLE_PODCAST_BLOCK_PLAY_TEST_TAG = "article_podcast_block_play"

/**
 * Podcast block embedded in the article body. Pure presentation over
 * [AudioArticle] plus an [isPlaying] flag; the play tap is lifted to the caller.
 *
 * The card shows a header (headphones icon + label + divider), a body row
 * (title, author signature and cover image), the optional description and a
 * footer with the `CorrierePlayPillButton` carrying the duration label.
 *
 * @param article the audio item to render.
 * @param onPlayClick invoked when the play pill is tapped.
 * @param modifier forwarded to the outer Column.
 * @param isPlaying whether the play pill shows the playing state.
 */
@Composable
fun ArticlePodcastBlock(
    article: AudioArticle,
    onPlayClick: () -> Unit,
    modifier: Modifier = Modifier,
    isPlaying: Boolean = false,
) {
    // Modifier order matters here: the first padding creates a margin outside the card, clip and
    // border then draw the rounded outline, and the last padding insets the content inside it. For
    // example, swapping the two paddings would draw the border flush to the screen edges.
    Column(
        modifier = modifier
            .testTag(ARTICLE_PODCAST_BLOCK_TEST_TAG)
            .fillMaxWidth()
            .padding(horizontal = Spacing.md, vertical = Spacing.sm)
            .clip(RoundedCornerShape(PodcastBlockDefaults.CardCornerRadius))
            .border(
                width = PodcastBlockDefaults.CardBorderWidth,
                color = MaterialTheme.colorScheme.outline,
                shape = RoundedCornerShape(PodcastBlockDefaults.CardCornerRadius),
            )
            .padding(
                horizontal = Spacing.md,
                vertical = Spacing.md,
            ),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        // Children are spaced by `Spacing.md` through `spacedBy`, which adds gaps only between
        // children that are actually emitted, so a skipped description leaves no extra gap.
        PodcastHeaderRow()

        PodcastBodyRow(article = article)

        // Description — only rendered when non-blank.
        val description = article.description?.takeIf { it.isNotBlank() }
        // A null description and a whitespace-only one such as "  " both end up null after
        // `takeIf`, so neither adds an empty Text.
        if (description != null) {
            Text(
                text = description,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        // A null duration is turned into an empty string, so the footer and play pill are still
        // shown when no duration is known, as in the minimal preview.
        PodcastFooterRow(
            durationLabel = article.durationLabel.orEmpty(),
            onPlayClick = onPlayClick,
            isPlaying = isPlaying,
        )
    }
}

/**
 * Header row — `ic_headphones` lead-in + podcast label, followed by an
 * outline divider. Icon and label are tinted `colorScheme.onSurface`.
 */
@Composable
private fun PodcastHeaderRow() {
    // Horizontal centering places the icon-and-label Row in the middle, while the divider fills
    // the full width.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.base),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_headphones),
                contentDescription = null,
                modifier = Modifier.size(PodcastBlockDefaults.HeaderIconSize),
                tint = MaterialTheme.colorScheme.onSurface,
            )
            Text(
                text = stringResource(
                    id = it.rcs.corriere.feature.articledetail.R.string.article_podcast_block_label,
                ),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        // The divider reuses the card's border width and outline color, so the inner rule matches
        // the outer edge.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = PodcastBlockDefaults.CardBorderWidth,
            color = MaterialTheme.colorScheme.outline,
        )
    }
}

/**
 * Body row — text column (title up to 3 lines + author signature) beside the
 * cover image on the right.
 */
@Composable
private fun PodcastBodyRow(article: AudioArticle) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // `weight(1f)` gives the text column whatever width is left after the fixed-size cover and
        // the `Spacing.sm` gap. Without it, a long title could push the cover out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Spacing.xs),
            horizontalAlignment = Alignment.Start,
        ) {
            // A blank title is skipped; a long one is cut to three lines and ends with an
            // ellipsis.
            article.title?.takeIf { it.isNotBlank() }?.let { title ->
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.articlePodcastBlockTitle,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The author signature follows the same rule: it is left out when the author is null
            // or blank.
            article.author?.takeIf { it.isNotBlank() }?.let { author ->
                AuthorSignature(authorName = author)
            }
        }

        // The cover keeps a fixed square size from `PodcastBlockDefaults` with `aspectRatio` 1f.
        // `coverUrl` is passed through unchanged, so handling a missing image is left to
        // `CorriereAsyncImage`.
        CorriereAsyncImage(
            imageUrl = article.coverUrl,
            contentDescription = stringResource(
                id = it.rcs.corriere.feature.articledetail.R.string.article_podcast_block_cover_content_description,
            ),
            modifier = Modifier
                .size(PodcastBlockDefaults.CoverSize)
                .clip(RoundedCornerShape(PodcastBlockDefaults.CoverCornerRadius)),
            aspectRatio = 1f,
        )
    }
}

/**
 * Footer row — `CorrierePlayPillButton` with the duration label; the button
 * paints the play/pause glyph itself.
 */
@Composable
private fun PodcastFooterRow(
    durationLabel: String,
    onPlayClick: () -> Unit,
    isPlaying: Boolean = false,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The pill gets the caller's callback directly and draws its play or pause state from
        // `isPlaying`. This block keeps no toggle state of its own, so the caller must update
        // `isPlaying` after a tap.
        CorrierePlayPillButton(
            durationLabel = durationLabel,
            onClick = onPlayClick,
            modifier = Modifier.testTag(ARTICLE_PODCAST_BLOCK_PLAY_TEST_TAG),
            variant = PlayPillVariant.Surface,
            isPlaying = isPlaying,
        )
    }
}

/**
 * The light and dark previews render the same fixture with only the theme changed, to check colors
 * against `colorScheme.outline` and `onSurface`.
 */
@Preview(showSystemUi = true, name = "ArticlePodcastBlock — light")
@Composable
private fun ArticlePodcastBlockLightPreview() {
    CorriereTheme(darkTheme = false) {
        ArticlePodcastBlock(
            article = PREVIEW_AUDIO,
            onPlayClick = {},
        )
    }
}

@Preview(showSystemUi = true, name = "ArticlePodcastBlock — dark")
@Composable
private fun ArticlePodcastBlockDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ArticlePodcastBlock(
            article = PREVIEW_AUDIO,
            onPlayClick = {},
        )
    }
}

@Preview(showSystemUi = true, name = "ArticlePodcastBlock — playing (light)")
@Composable
private fun ArticlePodcastBlockPlayingLightPreview() {
    // Shows the pill's playing state by passing `isPlaying = true`, since the block itself never
    // changes that flag.
    CorriereTheme(darkTheme = false) {
        ArticlePodcastBlock(
            article = PREVIEW_AUDIO,
            onPlayClick = {},
            isPlaying = true,
        )
    }
}

/**
 * Minimal preview — no duration label and no description.
 */
@Preview(showSystemUi = true, name = "ArticlePodcastBlock — minimal (light)")
@Composable
private fun ArticlePodcastBlockMinimalPreview() {
    // `copy` sets the duration and description to null, so this preview covers the empty-duration
    // footer and the skipped-description branch.
    CorriereTheme(darkTheme = false) {
        ArticlePodcastBlock(
            article = PREVIEW_AUDIO.copy(
                durationLabel = null,
                description = null,
            ),
            onPlayClick = {},
        )
    }
}

/**
 * Shared fixture for all four previews. Its arguments are positional and follow the `AudioArticle`
 * constructor order, so a change to that order would silently move values into different fields.
 */
private val PREVIEW_AUDIO = AudioArticle(
    "podcast-1",
    "Giorno per giorno",
    "Luca Bianchi",
    "https://audio.example/giorno-per-giorno.mp3",
    "13:50",
    "",
    "L'Iran in sospeso. Il Garante indagato. Il cold case Anna Verdi.",
)
