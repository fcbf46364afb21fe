/*
 * Renders a horizontally scrolling band of podcast episodes under a fixed header. PodcastBand
 * takes the model and callbacks keyed by episode id. PodcastBandRow turns those into no-argument
 * lambdas, one per VerticalPodcastCard, and each card stacks a thumbnail, the details and an
 * action row. Taps on the cover or the text go to onEpisodeClick, the play pill goes to
 * onPlayClick, and the bookmark icon goes to onBookmarkClick. Bookmark state is not kept here: it
 * is read per id through isBookmarkedForId whenever a card composes. The previews render one
 * shared sample model in light and dark theme.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorrierePlayPillButton
import it.rcs.corriere.core.designsystem.atoms.PlayPillVariant
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.PodcastBandModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalPodcastModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.podcastBandHeaderTitle
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor

/**
 * Sample data for the previews: three episodes with distinct ids, which the LazyRow keys require.
 * Each has audio and a duration label, so every card shows the play pill.
 */
private val PREVIEW_MODEL = PodcastBandModel(
    items = listOf(
        VerticalPodcastModel(
            id = "pod-1",
            coverImage = ArticleImageModel(
                url = "",
                aspectRatio = AspectRatio.Ratio1x1,
            ),
            title = "Ep. 4 - La mattanza dei padellari",
            authorName = "Marco Rossi",
            hasAudio = true,
            durationFormatted = "13:50",
        ),
        VerticalPodcastModel(
            id = "pod-2",
            coverImage = ArticleImageModel(
                url = "",
                aspectRatio = AspectRatio.Ratio1x1,
            ),
            title = "Ep. 5 - Gli algoritmi di raccomandazione",
            authorName = "Giulia Bianchi",
            hasAudio = true,
            durationFormatted = "18:22",
        ),
        VerticalPodcastModel(
            id = "pod-3",
            coverImage = ArticleImageModel(
                url = "",
                aspectRatio = AspectRatio.Ratio1x1,
            ),
            title = "Ep. 3 - Marina e il tumore al polmone",
            authorName = "Luca Verdi",
            hasAudio = true,
            durationFormatted = "24:05",
        ),
    ),
)

/**
 * Band orizzontale di episodi podcast con header (icona, titolo, divisore).
 * Non mostra nulla se la lista di episodi è vuota; lo sfondo viene da `style`, altrimenti è trasparente.
 */
@Composable
fun PodcastBand(
    model: PodcastBandModel,
    onEpisodeClick: (episodeId: String) -> Unit,
    onPlayClick: (episodeId: String) -> Unit,
    onBookmarkClick: (episodeId: String) -> Unit,
    modifier: Modifier = Modifier,
    isBookmarkedForId: (String) -> Boolean = { false },
) {
    // An empty list returns before any layout, so nothing is emitted: no header and no background.
    // Callers need no separate empty check.
    if (model.items.isEmpty()) return
    // The optional style is resolved with the current theme's dark flag, so one style can give
    // different colors in light and dark mode. A null style falls back to transparent and lets the
    // parent surface show through.
    val bg = model.style?.toBackgroundColor(MaterialTheme.isDark) ?: Color.Transparent
    // The caller's modifier is applied first and the background last. The color therefore covers
    // the whole band, header included, and Spacing.xl separates the header from the row.
    Column(
        modifier = modifier
            .testTag("podcast-band-root")
            .fillMaxWidth()
            .background(bg),
        verticalArrangement = Arrangement.spacedBy(Spacing.xl),
    ) {
        // The header takes no parameters: its accent bar, icon, title and divider come only from
        // resources and theme, so it looks the same for every model.
        PodcastBandHeader()
        PodcastBandRow(
            list = model.items,
            onEpisodeClick = onEpisodeClick,
            onPlayClick = onPlayClick,
            onBookmarkClick = onBookmarkClick,
            isBookmarkedForId = isBookmarkedForId,
        )
    }
}

/**
 * Stacks a rounded accent bar, the icon-and-title row and a divider, spaced by Spacing.xl. Each is
 * inset by the same feed horizontal padding, so all three share left and right edges.
 */
@Composable
private fun PodcastBandHeader() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("podcast-band-header"),
        verticalArrangement = Arrangement.spacedBy(Spacing.xl),
    ) {
        // The outer Box carries the padding and the test tag, and the inner Box fills the padded
        // width, so the bar lines up with the title and the divider.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.feedHorizontal)
                .testTag("podcast-band-header-top-accent"),
        ) {
            // clip comes before background, so the accent color is painted inside the rounded
            // shape. With the order swapped, the corners would stay square.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(PodcastBandDefaults.HeaderTopAccentHeight)
                    .clip(RoundedCornerShape(PodcastBandDefaults.HeaderTopAccentCornerRadius))
                    .background(MaterialTheme.extendedColors.colorAccent),
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.feedHorizontal),
            horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Color.Unspecified turns off tinting, so the drawable keeps its own colors instead of
            // taking the content color.
            Icon(
                painter = painterResource(id = R.drawable.ic_podcast_band),
                contentDescription = stringResource(R.string.ds_cd_podcast_band_header_icon),
                modifier = Modifier.size(PodcastBandDefaults.HeaderIconSize),
                tint = Color.Unspecified,
            )
            // The title is capped at HEADER_TITLE_MAX_LINES with an ellipsis, so a long localized
            // string cannot make the header taller.
            Text(
                text = stringResource(R.string.ds_podcast_band_header_title),
                style = MaterialTheme.typography.podcastBandHeaderTitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = PodcastBandDefaults.HEADER_TITLE_MAX_LINES,
                overflow = TextOverflow.Ellipsis,
            )
        }

        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.feedHorizontal)
                .testTag("podcast-band-header-divider"),
            thickness = PodcastBandDefaults.HeaderDividerThickness,
            color = MaterialTheme.extendedColors.colorFiletti,
        )
    }
}

/**
 * Adapts the id-based callbacks to per-card lambdas. Each item captures its own ep.id, so the card
 * never handles ids itself.
 */
@Composable
private fun PodcastBandRow(
    list: List<VerticalPodcastModel>,
    onEpisodeClick: (String) -> Unit,
    onPlayClick: (String) -> Unit,
    onBookmarkClick: (String) -> Unit,
    isBookmarkedForId: (String) -> Boolean,
) {
    // contentPadding, not modifier padding, lets cards scroll under the screen edges while the
    // first and last card still rest at the feed inset.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("podcast-band-row"),
        contentPadding = PaddingValues(horizontal = Spacing.feedHorizontal),
        horizontalArrangement = Arrangement.spacedBy(PodcastBandDefaults.CardSpacing),
    ) {
        // Keying by id ties each card's composition state to its episode when the list changes or
        // is reordered. Ids must be unique within the list, because LazyRow rejects duplicate
        // keys. isBookmarkedForId runs during composition for each item that composes.
        items(list, key = { it.id }) { ep ->
            VerticalPodcastCard(
                model = ep,
                onArticleClick = { onEpisodeClick(ep.id) },
                onAudioClick = { onPlayClick(ep.id) },
                onBookmarkClick = { onBookmarkClick(ep.id) },
                isBookmarked = isBookmarkedForId(ep.id),
            )
        }
    }
}

/**
 * Card "Vertical Podcast".
 *
 * Layout:
 *  - Copertina quadrata con angoli arrotondati
 *  - Titolo (max 2 righe, Ellipsis) e nome autore
 *  - Action row: [Play pill — sinistra] | [Spacer] | [Bookmark — destra]
 */
@Composable
fun VerticalPodcastCard(
    model: VerticalPodcastModel,
    onArticleClick: () -> Unit,
    onAudioClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    isBookmarked: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The fixed CardWidth keeps every card the same width whatever the title length. Thumbnail,
    // details and actions are separated by Spacing.md.
    Column(
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
        modifier = modifier
            .testTag("podcast-band-card")
            .width(PodcastBandDefaults.CardWidth),
    ) {
        // The thumbnail and the details both call onArticleClick, so the cover and the text are
        // two tap targets for the same action. The title doubles as the image's content
        // description.
        VerticalPodcastThumbnail(model.coverImage, model.title, onClick = onArticleClick)
        VerticalPodcastDetails(model, onClick = onArticleClick)
        // The actions receive only primitive fields, not the whole model, so bookmark state comes
        // solely from the isBookmarked parameter.
        VerticalPodcastActions(
            hasAudio = model.hasAudio,
            durationFormatted = model.durationFormatted,
            isBookmarked = isBookmarked,
            onAudioClick = onAudioClick,
            onBookmarkClick = onBookmarkClick,
        )
    }
}

// ── Private sub-composables ───────────────────────────────────────────────────

@Composable
private fun VerticalPodcastThumbnail(
    image: ArticleImageModel?,
    contentDescription: String?,
    onClick: () -> Unit,
) {
    // Size and clip are set on the box rather than on the image, so the rounded square keeps its
    // footprint even when no image is loaded.
    Box(
        modifier = Modifier
            .size(PodcastBandDefaults.ThumbSize)
            .clip(RoundedCornerShape(PodcastBandDefaults.ThumbCornerRadius))
            .clickable(onClick = onClick),
    ) {
        // A null image or a blank URL skips the image load and leaves an empty clipped box of the
        // same size.
        if (image != null && image.url.isNotBlank()) {
            CorriereAsyncImage(
                image.url,
                contentDescription,
                Modifier.fillMaxWidth(),
                1f,
            )
        }
    }
}

@Composable
private fun VerticalPodcastDetails(
    model: VerticalPodcastModel,
    onClick: () -> Unit,
) {
    // The whole column is clickable across the card width, including the gap between title and
    // author.
    Column(
        verticalArrangement = Arrangement.spacedBy(Spacing.base),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
    ) {
        // A null or whitespace-only title renders nothing, not an empty Text, so the author line
        // moves up. A real title is capped at TITLE_MAX_LINES with an ellipsis.
        model.title?.takeIf { it.isNotBlank() }?.let { title ->
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onBackground,
                maxLines = PodcastBandDefaults.TITLE_MAX_LINES,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The same rule applies to the author: a null or blank name leaves out the signature
        // entirely.
        model.authorName?.takeIf { it.isNotBlank() }?.let { author ->
            AuthorSignature(author)
        }
    }
}

@Composable
private fun VerticalPodcastActions(
    hasAudio: Boolean,
    durationFormatted: String?,
    isBookmarked: Boolean,
    onAudioClick: () -> Unit,
    onBookmarkClick: () -> Unit,
) {
    // The row holds an optional play pill, a weighted spacer and the bookmark button, spaced by
    // Spacing.sm.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Without audio the pill is left out, but the spacer still takes the free space, so the
        // bookmark stays at the right edge.
        if (hasAudio) {
            // orEmpty turns a null duration into an empty label instead of passing null to the
            // pill.
            CorrierePlayPillButton(
                modifier = Modifier.testTag("podcast-band-card-audio"),
                onClick = onAudioClick,
                variant = PlayPillVariant.Surface,
                durationLabel = durationFormatted.orEmpty(),
            )
        }
        // weight(1f) makes the spacer absorb all the width the pill and the bookmark do not need.
        Spacer(Modifier.weight(1f))
        // The icon and the content description follow the same isBookmarked flag. A screen reader
        // therefore announces the action a tap will perform: remove when already saved, save
        // otherwise. The button only reports the tap; changing the state is left to the caller
        // through onBookmarkClick and isBookmarkedForId.
        CorriereActionIconButton(
            modifier = Modifier.testTag("podcast-band-card-bookmark"),
            painter = painterResource(
                id = if (isBookmarked) {
                    R.drawable.ic_bookmark_added
                } else {
                    R.drawable.icon_bookmark_add
                },
            ),
            contentDescription = stringResource(
                id = if (isBookmarked) {
                    R.string.ds_cd_remove_article_bookmark
                } else {
                    R.string.ds_cd_save_article
                },
            ),
            onClick = onBookmarkClick,
        )
    }
}

/**
 * Each preview wraps the band in CorriereTheme with an explicit darkTheme, so MaterialTheme.isDark
 * and the extended colors resolve. backgroundColor sets the canvas that shows through wherever the
 * band background is transparent.
 */
@Preview(
    name = "PodcastBand — Horizontal Standard · Light Mode",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PodcastBandLightPreview() {
    CorriereTheme(darkTheme = false) {
        PodcastBand(
            model = PREVIEW_MODEL,
            onEpisodeClick = {},
            onPlayClick = {},
            onBookmarkClick = {},
        )
    }
}

/**
 * Uses the same sample model with darkTheme = true, so the theme colors and any style color
 * resolve to their dark values.
 */
@Preview(
    name = "PodcastBand — Dark Mode",
    showBackground = true,
    backgroundColor = 0xFF111111,
)
@Composable
private fun PodcastBandDarkPreview() {
    CorriereTheme(darkTheme = true) {
        PodcastBand(
            model = PREVIEW_MODEL,
            onEpisodeClick = {},
            onPlayClick = {},
            onBookmarkClick = {},
        )
    }
}

@Preview(
    name = "PodcastBand — Con style.backgroundColor · Light",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PodcastBandStyledPreview() {
    CorriereTheme(darkTheme = false) {
        PodcastBand(
            model = PREVIEW_MODEL,
            onEpisodeClick = {},
            onPlayClick = {},
            onBookmarkClick = {},
        )
    }
}
