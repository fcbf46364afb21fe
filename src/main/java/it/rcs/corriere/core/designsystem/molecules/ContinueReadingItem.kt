/*
 * Renders a "continue reading" feed entry: a title with an optional clipped thumbnail, followed by
 * a progress row with a read progress bar, a remaining-time label and optional audio and bookmark
 * buttons. ContinueReadingItem picks where the progress row goes. With BesideThumbnail it is
 * handed to TitleRow as progressContent and stacked under the title, in the weighted column beside
 * the image. With any other placement it becomes a second child of the outer Column, below the
 * whole title row. Only the title row gets the item click and optional long click, built by
 * titleRowClick, while the two icon buttons report through their own callbacks.
 */
package it.rcs.corriere.core.designsystem.molecules

import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorriereReadProgressBar
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.ContinueReadingItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ReadingProgressModel
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereShapes
import it.rcs.corriere.core.designsystem.theme.feedCompactTitle

/**
 * The blank url makes TitleRow skip the thumbnail Box, so both previews show the text-only layout
 * with 0.45f progress and a label.
 */
private val PREVIEW_MODEL = ContinueReadingItemModel(
    id = "preview-1",
    title = "Un titolo abbastanza lungo per mostrare il layout multiline",
    image = ArticleImageModel(
        url = "",
        aspectRatio = AspectRatio.Ratio1x1,
    ),
    progress = ReadingProgressModel(
        percentage = 0.45f,
        minutesRemainingLabel = "4 minuti rimanenti",
    ),
)

/**
 * [ContinueReadingItem] – *Molecole* > Elemento “continua a leggere”
 */
@Composable
fun ContinueReadingItem(
    model: ContinueReadingItemModel,
    onItemClick: () -> Unit,
    onAudioClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    modifier: Modifier = Modifier,
    thumbnailSize: Dp = ContinueReadingItemDefaults.ThumbnailSize,
    thumbnailShape: Shape = CorriereShapes.large,
    contentSpacing: Dp = ContinueReadingItemDefaults.ContentSpacing,
    titleMinLines: Int = 1,
    titleMaxLines: Int = Int.MAX_VALUE,
    imageContent: @Composable (ArticleImageModel) -> Unit = { imageModel ->
        CorriereAsyncImage(
            imageUrl = imageModel.url,
            contentDescription = imageModel.caption,
            modifier = Modifier.fillMaxSize(),
        )
    },
    onItemLongClick: (() -> Unit)? = null,
    onLongClickLabel: String? = null,
    progressPlacement: ContinueReadingProgressPlacement =
        ContinueReadingProgressPlacement.BelowTitleRow,
    clickEnabled: Boolean = true,
) {
    // The spacedBy gap only separates children here when the progress row is emitted below; for
    // BesideThumbnail this Column has a single child and contentSpacing is reused inside TitleRow
    // instead.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(contentSpacing),
    ) {
        // progressContent is non-null only for BesideThumbnail, and TitleRow uses that nullness
        // alone to choose its layout.
        TitleRow(
            model = model,
            onItemClick = onItemClick,
            thumbnailSize = thumbnailSize,
            thumbnailShape = thumbnailShape,
            contentSpacing = contentSpacing,
            titleMinLines = titleMinLines,
            titleMaxLines = titleMaxLines,
            imageContent = imageContent,
            onItemLongClick = onItemLongClick,
            onLongClickLabel = onLongClickLabel,
            clickEnabled = clickEnabled,
            progressContent = if (progressPlacement == ContinueReadingProgressPlacement.BesideThumbnail) {
                {
                    // The placement is passed through so ProgressRow can apply its blank-label
                    // rule, which exists only for BesideThumbnail.
                    ProgressRow(
                        model = model,
                        onAudioClick = onAudioClick,
                        onBookmarkClick = onBookmarkClick,
                        placement = progressPlacement,
                    )
                }
            } else {
                null
            },
        )

        // This check is the exact complement of the one above, so for every placement the progress
        // row is emitted once: either inside TitleRow or here.
        if (progressPlacement != ContinueReadingProgressPlacement.BesideThumbnail) {
            ProgressRow(
                model = model,
                onAudioClick = onAudioClick,
                onBookmarkClick = onBookmarkClick,
                placement = progressPlacement,
            )
        }
    }
}

/**
 * Lays out title and thumbnail side by side, optionally putting the progress content under the
 * title, and owns the item-level click handling.
 */
@Composable
private fun TitleRow(
    model: ContinueReadingItemModel,
    onItemClick: () -> Unit,
    thumbnailSize: Dp,
    thumbnailShape: Shape,
    contentSpacing: Dp,
    titleMinLines: Int,
    titleMaxLines: Int,
    imageContent: @Composable (ArticleImageModel) -> Unit,
    onItemLongClick: (() -> Unit)?,
    onLongClickLabel: String?,
    clickEnabled: Boolean,
    progressContent: (@Composable () -> Unit)?,
) {
    // The click modifier sits on this Row, so the thumbnail and, in BesideThumbnail mode, the
    // progress row lie inside the clickable area; the icon buttons handle their own clicks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .titleRowClick(
                onItemClick = onItemClick,
                onItemLongClick = onItemLongClick,
                onLongClickLabel = onLongClickLabel,
                clickEnabled = clickEnabled,
            ),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        // In the column branch the weight goes on the Column and the title fills its width; in the
        // else branch the title takes weight(1f) itself. Either way the thumbnail keeps its fixed
        // size at the end of the row.
        if (progressContent != null) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(contentSpacing),
            ) {
                ItemTitle(
                    model = model,
                    titleMinLines = titleMinLines,
                    titleMaxLines = titleMaxLines,
                    modifier = Modifier.fillMaxWidth(),
                )
                progressContent()
            }
        } else {
            ItemTitle(
                model = model,
                titleMinLines = titleMinLines,
                titleMaxLines = titleMaxLines,
                modifier = Modifier.weight(1f),
            )
        }

        // A blank or whitespace-only url leaves out the Box entirely and never calls imageContent,
        // so the title side takes the full row width.
        if (model.image.url.isNotBlank()) {
            // padding comes before size, so the image is pushed down by Spacing.xs and the row
            // grows by that amount; clip comes after size, so thumbnailShape rounds only the
            // thumbnailSize square.
            Box(
                modifier = Modifier
                    .padding(top = Spacing.xs)
                    .size(thumbnailSize)
                    .clip(thumbnailShape),
            ) {
                imageContent(model.image)
            }
        }
    }
}

/**
 * Builds the click behaviour for the title row from the enable flag and the optional long-click
 * callback.
 */
private fun Modifier.titleRowClick(
    onItemClick: () -> Unit,
    onItemLongClick: (() -> Unit)?,
    onLongClickLabel: String?,
    clickEnabled: Boolean,
): Modifier {
    // Returns the receiver unchanged, so a disabled item has no click handling, ripple or click
    // semantics at all.
    if (!clickEnabled) return this
    // combinedClickable is used only when a long-click callback exists; otherwise onLongClickLabel
    // is ignored.
    return if (onItemLongClick != null) {
        combinedClickable(
            onClick = onItemClick,
            onLongClickLabel = onLongClickLabel,
            onLongClick = onItemLongClick,
        )
    } else {
        clickable(onClick = onItemClick)
    }
}

@Composable
private fun ItemTitle(
    model: ContinueReadingItemModel,
    titleMinLines: Int,
    titleMaxLines: Int,
    modifier: Modifier = Modifier,
) {
    // A null title renders as empty text. minLines still reserves height for titleMinLines lines,
    // and with the default maxLines of Int.MAX_VALUE the title never ellipsizes. Compose's Text
    // requires minLines to be at least 1 and no greater than maxLines.
    Text(
        text = model.title.orEmpty(),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.feedCompactTitle,
        maxLines = titleMaxLines,
        minLines = titleMinLines,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier,
    )
}

/**
 * Draws the progress bar, the remaining-time slot and the optional action buttons in one row, left
 * to right.
 */
@Composable
private fun ProgressRow(
    model: ContinueReadingItemModel,
    onAudioClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    placement: ContinueReadingProgressPlacement,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        CorriereReadProgressBar(progress = model.progress.percentage)

        when {
            // Only BesideThumbnail swaps a blank label for a weighted Spacer. With other
            // placements a blank label still becomes an empty weighted Text. Both take the
            // leftover width and push the buttons to the end of the row.
            placement == ContinueReadingProgressPlacement.BesideThumbnail &&
                model.progress.minutesRemainingLabel.isBlank() -> {
                Spacer(modifier = Modifier.weight(1f))
            }

            else -> {
                Text(
                    modifier = Modifier.weight(1f),
                    text = model.progress.minutesRemainingLabel,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }

        // Each button is gated by its own model flag; with both flags false the row ends after the
        // label slot.
        if (model.showAudioAction) {
            CorriereActionIconButton(
                onClick = onAudioClick,
                painter = painterResource(id = R.drawable.ic_audio),
                contentDescription = stringResource(R.string.ds_cd_listen_audio),
            )
        }

        if (model.showBookmarkAction) {
            // The icon and the content description both switch on isBookmarked, so what the user
            // sees and what accessibility services announce stay in step. For example, true gives
            // the added icon together with the remove description.
            CorriereActionIconButton(
                onClick = onBookmarkClick,
                painter = painterResource(
                    id = if (model.isBookmarked) {
                        R.drawable.ic_bookmark_added
                    } else {
                        R.drawable.icon_bookmark_add
                    },
                ),
                contentDescription = if (model.isBookmarked) {
                    stringResource(R.string.ds_cd_remove_article_bookmark)
                } else {
                    stringResource(R.string.ds_cd_save_article)
                },
            )
        }
    }
}

/**
 * Light-theme preview with default placement, so the progress row is drawn below the title row.
 */
@Preview
@Composable
private fun ContinueReadingItemLightPreview() {
    CorriereTheme(darkTheme = false) {
        ContinueReadingItem(
            model = PREVIEW_MODEL,
            onItemClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.lg),
        )
    }
}

/**
 * Dark-theme counterpart of the light preview, using the same model and modifier.
 */
@Preview
@Composable
private fun ContinueReadingItemDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ContinueReadingItem(
            model = PREVIEW_MODEL,
            onItemClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.lg),
        )
    }
}
