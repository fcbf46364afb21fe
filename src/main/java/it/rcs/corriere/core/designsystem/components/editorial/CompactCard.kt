/*
 * Renders the compact feed card as a Row: a weighted text column next to an optional fixed-size
 * thumbnail. The column holds the label slot, the title, a live update counter and the signature
 * row. All content is read from a CompactCardModel. Callers may override the bookmark state and
 * the callbacks, and onPhotoClick falls back to onClick. Each part carries its own
 * CompactCardTestTags tag, so tests can find it.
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorrierePlayPillButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTestatinaGrafica
import it.rcs.corriere.core.designsystem.atoms.PlayPillVariant
import it.rcs.corriere.core.designsystem.components.editorial.model.CompactCardModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelChip
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.molecules.LastUpdateCounter
import it.rcs.corriere.core.designsystem.theme.CorriereShapes
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.util.noRippleClickable
import it.rcs.corriere.core.domain.feed.FeedCardBylineRule

/**
 * Card compatta del feed: a sinistra etichetta (o testatina grafica), titolo e riga firma con le
 * azioni audio e segnalibro; a destra, se presente, la miniatura quadrata
 * ([CompactCardDefaults.ThumbnailSize]) con l'eventuale badge video.
 *
 * Il tap sulla card chiama [onClick]; il tap sulla miniatura di un video chiama [onPhotoClick].
 * [titleMaxLines] limita il titolo, con ellissi.
 */
@Composable
fun CompactCard(
    model: CompactCardModel,
    onClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    modifier: Modifier = Modifier,
    isBookmarked: Boolean = model.isBookmarked,
    onAudioClick: () -> Unit = {},
    onPhotoClick: () -> Unit = onClick,
    appearance: FeedItemAppearance = FeedItemAppearance.Default,
    titleMaxLines: Int = Int.MAX_VALUE,
) {
    // The whole row is clickable without a ripple. On a video thumbnail the inner clickable takes
    // the tap, so it reaches onPhotoClick and not this onClick.
    Row(
        modifier = modifier
            .testTag(CompactCardTestTags.Root)
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text column the space left after the thumbnail and the md gap.
        // Without a thumbnail it takes the full width.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Spacing.sm),
        ) {
            CompactLabelSlot(model)
            // Ellipsis is used only when a line limit is set. With the default Int.MAX_VALUE there
            // is no limit and Clip is used instead; with titleMaxLines = 3, the third line ends in
            // an ellipsis.
            ArticleTitle(
                title = model.title,
                titleHtml = model.titleHtml,
                style = feedCompactTitleStyle(),
                color = appearance.compactCardTitleColor(),
                maxLines = titleMaxLines,
                overflow = if (titleMaxLines == Int.MAX_VALUE) TextOverflow.Clip else TextOverflow.Ellipsis,
            )
            // Copying the value to a local lets the blank check smart-cast it to a non-null String
            // for LastUpdateCounter.
            val updated = model.formatToNow
            // The counter shows only for live items with non-blank text; a live item whose update
            // text is null or blank gets no counter.
            if (model.isLive && !updated.isNullOrBlank()) {
                LastUpdateCounter(
                    text = updated,
                    modifier = Modifier.testTag(CompactCardTestTags.LastUpdateCounter),
                )
            }
            // This call may emit nothing; then Column.spacedBy adds no gap for it.
            CompactSignatureRow(
                model = model,
                isBookmarked = isBookmarked,
                onAudioClick = onAudioClick,
                onBookmarkClick = onBookmarkClick,
                appearance = appearance,
            )
        }
        // A card without an image has no thumbnail, and the text column fills the row.
        val image = model.image
        if (image != null) {
            // A non-null videoBadge duration makes this a video thumbnail, with the play pill and
            // its own click.
            CompactThumbnail(
                imageUrl = image.url,
                contentDescription = image.caption,
                videoDuration = model.videoBadge?.durationFormatted,
                onPhotoClick = onPhotoClick,
            )
        }
    }
}

/** Etichetta e/o testatina grafica sopra il titolo. */
@Composable
private fun CompactLabelSlot(model: CompactCardModel) {
    // The label and the logo are independent: both, either or neither may show, with the label
    // above the logo.
    val label = model.label
    if (label != null) {
        ArticleLabelChip(
            text = label.text,
            style = label.style,
            modifier = Modifier.testTag(CompactCardTestTags.Label),
        )
    }
    val logoUrl = model.testatinaLogoUrl
    // A null or blank logo URL shows no testatina.
    if (!logoUrl.isNullOrBlank()) {
        CorriereTestatinaGrafica(
            logoUrl = logoUrl,
            modifier = Modifier.testTag(CompactCardTestTags.TestatinaGrafica),
        )
    }
}

/**
 * Emits nothing when there is no renderable author and neither action is enabled, so no empty row
 * takes space or a gap in the column.
 */
@Composable
private fun CompactSignatureRow(
    model: CompactCardModel,
    isBookmarked: Boolean,
    onAudioClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    appearance: FeedItemAppearance,
) {
    val authorName = model.authorName
    // Whether the byline shows is decided by FeedCardBylineRule, not by a null check alone.
    // authorName is still checked for null below so it can be passed on as a String.
    val hasAuthor = FeedCardBylineRule.hasRenderableAuthor(authorName)
    if (!hasAuthor && !model.showAudioAction && !model.showBookmarkAction) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(CompactCardTestTags.AuthorRow),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (authorName != null && hasAuthor) {
            AuthorSignature(
                authorName = authorName,
                modifier = Modifier.weight(1f),
                appearance = appearance,
                style = feedSignatureStyle(),
            )
        } else {
            // Without an author, a weighted Spacer still pushes the action buttons to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
        }
        if (model.showAudioAction) {
            // Shown only when model.showAudioAction is set. Taps go to onAudioClick, which
            // defaults to an empty lambda.
            CorriereActionIconButton(
                onClick = onAudioClick,
                painter = painterResource(R.drawable.ic_audio),
                contentDescription = stringResource(R.string.ds_cd_listen_audio),
                modifier = Modifier.testTag(CompactCardTestTags.AudioButton),
            )
        }
        if (model.showBookmarkAction) {
            // Both the icon and the content description follow isBookmarked, which the caller can
            // set apart from model.isBookmarked.
            CorriereActionIconButton(
                onClick = onBookmarkClick,
                painter = painterResource(
                    if (isBookmarked) R.drawable.ic_bookmark_added else R.drawable.icon_bookmark_add,
                ),
                contentDescription = stringResource(
                    if (isBookmarked) R.string.ds_cd_remove_article_bookmark else R.string.ds_cd_save_article,
                ),
                modifier = Modifier.testTag(CompactCardTestTags.BookmarkButton),
            )
        }
    }
}

/** Miniatura quadrata; con un badge video il tap apre il contenuto tramite [onPhotoClick]. */
@Composable
private fun CompactThumbnail(
    imageUrl: String,
    contentDescription: String?,
    videoDuration: String?,
    onPhotoClick: () -> Unit,
) {
    // The tag, size and clip are shared by the clickable and plain cases. The clip to
    // CorriereShapes.large rounds the image corners.
    val base = Modifier
        .testTag(CompactCardTestTags.Thumbnail)
        .size(CompactCardDefaults.ThumbnailSize)
        .clip(CorriereShapes.large)
    // Only video thumbnails get a click of their own. A tap on a photo thumbnail reaches the row's
    // onClick.
    Box(
        modifier = if (videoDuration != null) base.noRippleClickable(onClick = onPhotoClick) else base,
        contentAlignment = Alignment.TopStart,
    ) {
        // The image is sized to the same ThumbnailSize, so it fills the clipped box.
        CorriereAsyncImage(
            imageUrl = imageUrl,
            contentDescription = contentDescription,
            modifier = Modifier.size(CompactCardDefaults.ThumbnailSize),
        )
        if (videoDuration != null) {
            // The pill sits bottom-start over the image, inset by Spacing.base, and is labelled
            // with the formatted duration.
            CorrierePlayPillButton(
                durationLabel = videoDuration,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(Spacing.base)
                    .testTag(CompactCardTestTags.VideoBadge),
                variant = PlayPillVariant.Bordered,
            )
        }
    }
}
