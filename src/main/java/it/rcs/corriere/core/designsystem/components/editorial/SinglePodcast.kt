/*
 * Renders one podcast entry as a horizontal card: a square rounded thumbnail on the left and, on
 * the right, a column with the optional title, the optional author signature and an action row.
 * SinglePodcastCard is the only public entry point. It passes the model and the three callbacks
 * down through the private thumbnail, details and actions composables. The card holds no state of
 * its own: the bookmark icon follows only the isBookmarked argument, and every tap is passed to
 * the consumer's callbacks. Two previews render the same sample model in light and dark themes.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import it.rcs.corriere.core.designsystem.components.editorial.model.SinglePodcastModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.util.noRippleClickable

/**
 * Riga orizzontale di un podcast: thumbnail a sinistra e, a destra, titolo,
 * firma dell'autore e azioni (pill audio e bookmark). Tutti gli item sono
 * allineati in alto.
 *
 * BOOKMARK: `onBookmarkClick` è l'azione (gestita dal consumer),
 * `isBookmarked` lo stato (icona piena se salvato, vuota altrimenti).
 */

@Composable
fun SinglePodcastCard(
    model: SinglePodcastModel,
    onArticleClick: () -> Unit,
    onAudioClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    isBookmarked: Boolean,
    modifier: Modifier = Modifier,
) {
    // The padding is applied after the click modifier, so the padded margin is still inside the
    // area that fires onArticleClick. The whole card, gaps included, opens the article unless a
    // child button consumes the tap.
    Row(
        modifier = modifier
            .testTag("single-podcast-card")
            .fillMaxWidth()
            .noRippleClickable(onClick = onArticleClick)
            .padding(horizontal = Spacing.feedHorizontal, vertical = Spacing.md),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        verticalAlignment = Alignment.Top, // tutti gli item allineati IN ALTO
    ) {
        // The title is reused as the image description, so a null title leaves the thumbnail
        // without an accessibility label.
        SinglePodcastThumbnail(
            image = model.coverImage,
            contentDescription = model.title,
        )

        SinglePodcastDetails(
            model = model,
            onAudioClick = onAudioClick,
            onBookmarkClick = onBookmarkClick,
            isBookmarked = isBookmarked,
        )
    }
}

/**
 * The Box fixes the thumbnail to SinglePodcastDefaults.ThumbSize on both axes and clips its
 * content to the rounded corners. The image inside therefore cannot overflow the square.
 */
@Composable
private fun SinglePodcastThumbnail(
    image: ArticleImageModel,
    contentDescription: String?,
) {
    Box(
        modifier = Modifier
            .size(SinglePodcastDefaults.ThumbSize)
            .clip(RoundedCornerShape(SinglePodcastDefaults.ThumbCornerRadius)),
        contentAlignment = Alignment.TopStart,
    ) {
        // With fillMaxWidth and aspectRatio 1f, the image is as tall as it is wide, so it fills
        // the square Box exactly.
        CorriereAsyncImage(
            imageUrl = image.url,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxWidth(),
            aspectRatio = 1f,
        )
    }
}

@Composable
private fun SinglePodcastDetails(
    model: SinglePodcastModel,
    onAudioClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    isBookmarked: Boolean,
) {
    // spacedBy inserts Spacing.base only between children that are actually emitted. A skipped
    // title or author therefore leaves no empty gap above the action row.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.base),
        horizontalAlignment = Alignment.Start,
    ) {
        // Null and blank titles are both skipped. For example, a title of "   " renders no Text at
        // all, rather than an empty line.
        if (!model.title.isNullOrBlank()) {
            // Long titles are cut at TITLE_MAX_LINES and end with an ellipsis instead of growing
            // the card.
            Text(
                text = model.title,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onBackground,
                maxLines = SinglePodcastDefaults.TITLE_MAX_LINES,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // Firma mostrata solo se authorName è valorizzato.
        if (!model.authorName.isNullOrBlank()) {
            AuthorSignature(authorName = model.authorName)
        }

        // The action row is always emitted, even when there is no title and no author, so the
        // bookmark stays reachable.
        SinglePodcastActions(
            hasAudio = model.hasAudio,
            durationFormatted = model.durationFormatted,
            onAudioClick = onAudioClick,
            onBookmarkClick = onBookmarkClick,
            isBookmarked = isBookmarked,
        )
    }
}

@Composable
private fun SinglePodcastActions(
    hasAudio: Boolean,
    durationFormatted: String?,
    onAudioClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    isBookmarked: Boolean,
) {
    // Bottom row (fillMaxWidth): pill audio a sinistra; bookmark in coda.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The play pill appears only when hasAudio is true. A null duration is turned into an
        // empty label, so the pill never receives null.
        if (hasAudio) {
            CorrierePlayPillButton(
                durationLabel = durationFormatted.orEmpty(),
                modifier = Modifier.testTag("single-podcast-card-audio"),
                variant = PlayPillVariant.SurfaceBordered,
                onClick = onAudioClick,
            )
        }

        // The weighted spacer takes all remaining width. The bookmark therefore stays at the
        // trailing edge even when the pill is absent.
        Spacer(modifier = Modifier.weight(1f)) // spinge il bookmark a destra

        // Bookmark: icona piena/vuota da isBookmarked, tap → onBookmarkClick.
        CorriereActionIconButton(
            onClick = onBookmarkClick,
            painter = painterResource(
                if (isBookmarked) R.drawable.ic_bookmark_added
                else R.drawable.icon_bookmark_add,
            ),
            contentDescription = stringResource(
                if (isBookmarked) R.string.ds_cd_remove_article_bookmark
                else R.string.ds_cd_save_article,
            ),
            modifier = Modifier.testTag("single-podcast-card-bookmark"),
        )
    }
}

/**
 * The sample model has an empty image URL, so the previews exercise the layout without loading a
 * real cover.
 */
private val PREVIEW_MODEL = SinglePodcastModel(
    id = "single-podcast-preview",
    title = "L'Italia e le spese militari.",
    authorName = "Mario Rossi",
    coverImage = ArticleImageModel(url = "", aspectRatio = AspectRatio.Ratio1x1),
    hasAudio = true,
    durationFormatted = "3:00",
)

@Preview(showBackground = true, name = "Single Podcast Card — con audio")
@Composable
private fun SinglePodcastCardLightWithAudioPreview() {
    CorriereTheme(darkTheme = false) {
        SinglePodcastCard(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            isBookmarked = false,
        )
    }
}

/**
 * This preview covers the opposite branches of the first one: dark theme, no audio pill, and the
 * bookmarked icon with the "remove bookmark" description.
 */
@Preview(showBackground = true, name = "Single Podcast Card — senza audio (dark)")
@Composable
private fun SinglePodcastCardDarkNoAudioPreview() {
    CorriereTheme(darkTheme = true) {
        SinglePodcastCard(
            model = PREVIEW_MODEL.copy(hasAudio = false, durationFormatted = ""),
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            isBookmarked = true,
        )
    }
}
