/*
 * Renders a gallery-template article as one scrolling list: the editorial header, each block of
 * the leaf in order with image blocks drawn as full-width photos under a numbered counter and
 * caption, then the footer meta. The image blocks are filtered once, and that list drives three
 * things: the empty-state decision, the photo total and the list of items for the zoom dialog.
 * Each photo's counter and zoom target come from a map of block position to image ordinal, so a
 * tap reports an index into that same list. A saved int holds the open photo, with -1 meaning the
 * dialog is closed.
 */
package it.rcs.corriere.feature.articledetail.gallery

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.components.CorriereErrorState
import it.rcs.corriere.core.designsystem.components.CorriereSelectionContainer
import it.rcs.corriere.core.designsystem.components.editorial.article.ImageZoomDialog
import it.rcs.corriere.core.designsystem.components.editorial.article.ImageZoomItem
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.layout.column.withPageColumn
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.bodyMediumFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.articleBodyBottomInset
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockCallbacks
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockRenderer
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics
import it.rcs.corriere.feature.articledetail.blocks.FollowAuthorUiState
import it.rcs.corriere.feature.articledetail.body.articleFooterMetaItem
import it.rcs.corriere.feature.articledetail.body.editorialHeaderItems
import it.rcs.corriere.feature.articledetail.util.isHoistedArticleAdSlot

/**
 * Body for gallery-template articles: the editorial header, then every
 * block of the leaf (image blocks as full-width photos with a counter and
 * caption underneath), then the footer meta.
 *
 * Tapping a photo with a non-blank URL opens [ImageZoomDialog] at that
 * photo's index.
 *
 * When the leaf carries no [ArticleBlock.Image] blocks, a diagnostic line
 * is logged and [CorriereErrorState] is shown instead.
 */
@Composable
fun ArticleGalleryContent(
    leaf: ArticleLeaf,
    callbacks: ArticleBlockCallbacks = ArticleBlockCallbacks(),
    listState: LazyListState = rememberLazyListState(),
    onRetry: () -> Unit = {},
    followState: FollowAuthorUiState = FollowAuthorUiState.Hidden,
    onFollowClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Keyed on the block list, so the filter runs again only when a different list arrives. This
    // list sets the photo total, the zoom items and the ordinals, so all three stay in step.
    val imageBlocks = remember(leaf.blocks) {
        leaf.blocks.filterIsInstance<ArticleBlock.Image>()
    }

    // A leaf whose blocks hold no image at all, including one with an empty block list, never
    // reaches the list. It logs one warning and shows the retry state instead.
    if (imageBlocks.isEmpty()) {
        // Diagnostic log listing every block type carried by the leaf.
        LaunchedEffect(leaf.uuid, leaf.contentUrl) {
            // The warning lists each distinct block class name once, which shows what the leaf
            // held instead of images. Because of the effect keys it fires once per leaf identity,
            // not on every recomposition.
            Log.w(
                ARTICLE_GALLERY_TAG,
                "Rendering CorriereErrorState — reason=GALLERY_NO_IMAGE_BLOCKS " +
                    "(template=gallery but ArticleBlock.Image filter returned empty). " +
                    "uuid=${leaf.uuid} contentUrl=${leaf.contentUrl} " +
                    "template=${leaf.template} productType=${leaf.productType} " +
                    "totalBlocks=${leaf.blocks.size} blockTypes=${leaf.blocks.map { it::class.simpleName }.distinct()}",
            )
        }
        // The retry action is the caller's onRetry; this composable does not reload anything
        // itself.
        CorriereErrorState(
            onAction = onRetry,
            modifier = modifier
                .fillMaxSize()
                .pageColumnPadding()
                .testTag(ARTICLE_GALLERY_EMPTY_TEST_TAG),
        )
        // Returning here means the zoom items and the selected-photo state are only created once
        // the leaf has at least one image.
        return
    }

    // The zoom items follow the order of imageBlocks, so image ordinal n from the position map is
    // the same photo as zoomItems[n].
    val zoomItems = remember(imageBlocks) {
        imageBlocks.map { ImageZoomItem(url = it.url, caption = it.caption) }
    }
    // rememberSaveable keeps the open photo across configuration changes; any value other than
    // ZOOM_CLOSED_INDEX opens the dialog at that index.
    var selectedPhoto by rememberSaveable { mutableIntStateOf(ZOOM_CLOSED_INDEX) }

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .testTag(ARTICLE_GALLERY_CONTENT_TEST_TAG),
        state = listState,
        contentPadding = PaddingValues(
            bottom = articleBodyBottomInset(ARTICLE_GALLERY_BOTTOM_INSET),
        ).withPageColumn(),
    ) {
        // Header items come first, and the date-row audio callbacks come from the same callbacks
        // object the blocks use.
        editorialHeaderItems(
            leaf = leaf,
            followState = followState,
            onFollowClick = onFollowClick,
            onAudioPlayClick = callbacks.onDateRowAudioClick,
            isAudioPlaying = callbacks.isDateRowAudioPlaying,
        )
        item(key = "gallery_header_bottom_spacer") {
        }

        // Blocks render in leaf order, not just the images. A tap stores the tapped photo's
        // ordinal, which opens the dialog below.
        galleryBlockItems(
            leaf = leaf,
            imageBlocks = imageBlocks,
            callbacks = callbacks,
            onPhotoTap = { selectedPhoto = it },
        )

        // Footer meta follows the last block.
        articleFooterMetaItem(leaf)
        item(key = "gallery_footer_spacer") { }
    }

    // The dialog is drawn outside the list. Its dismiss resets the index to the sentinel, which
    // removes the dialog on the next composition.
    if (selectedPhoto != ZOOM_CLOSED_INDEX) {
        ImageZoomDialog(
            photos = zoomItems,
            initialIndex = selectedPhoto,
            onDismiss = { selectedPhoto = ZOOM_CLOSED_INDEX },
        )
    }
}

/**
 * Emits one [item] per gallery block. Image blocks render through
 * [GalleryPhotoItem] (full-width photo with bold counter + caption);
 * other blocks fall through to the standard [ArticleBlockRenderer]
 * dispatch. Hoisted ad slots are skipped.
 */
private fun LazyListScope.galleryBlockItems(
    leaf: ArticleLeaf,
    imageBlocks: List<ArticleBlock.Image>,
    callbacks: ArticleBlockCallbacks,
    onPhotoTap: (Int) -> Unit,
) {
    // This equals the number of Image blocks in leaf.blocks, so every counter shows a total that
    // matches the largest ordinal plus one.
    val photoCountTotal = imageBlocks.size
    // Built from the same list this loop walks, so every loop index has an entry and getValue
    // below cannot miss.
    val imageIndexByPosition = photoIndexByBlockPosition(leaf.blocks)
    // LazyColumn keys must be unique. A blank position falls back to an index-based key, but two
    // blocks with the same non-blank position would clash.
    leaf.blocks.forEachIndexed { index, block ->
        val key = block.position.ifBlank { "gallery_block_$index" }
        // Images are matched before the hoisted-ad check, so each image block always gets an item.
        when (block) {
            is ArticleBlock.Image -> item(key = key, contentType = ArticleBlock.Image::class) {
                // With the preview leaf (text, photo, photo, ad, photo, photo, photo), the photo
                // at block index 4 gets ordinal 2, so the counter and description receive 3 and 5.
                GalleryPhotoItem(
                    image = block,
                    photoIndex = imageIndexByPosition.getValue(index),
                    total = photoCountTotal,
                    onTap = remember(onPhotoTap, imageIndexByPosition, index) {
                        { onPhotoTap(imageIndexByPosition.getValue(index)) }
                    },
                )
            }
            else -> if (!isHoistedArticleAdSlot(block)) {
                // Non-image blocks use their own class as content type, so items are only reused
                // between blocks of the same kind.
                item(key = key, contentType = block::class) {
                    // Non-image blocks go through the shared renderer with the caller's callbacks
                    // and the accent link colour.
                    ArticleBlockRenderer(
                        block = block,
                        callbacks = callbacks,
                        linkColor = MaterialTheme.extendedColors.colorAccent,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}

/**
 * Maps each block position to the ordinal of the image at or after it
 * (`0`, `1`, …, counting image blocks only). Used for counter labels and
 * zoom targets.
 */
internal fun photoIndexByBlockPosition(blocks: List<ArticleBlock>): Map<Int, Int> {
    // Sized to the block count, because each block position gets exactly one entry.
    val map = HashMap<Int, Int>(blocks.size)
    var imageOrdinal = 0
    blocks.forEachIndexed { position, block ->
        map[position] = imageOrdinal
        if (block is ArticleBlock.Image) imageOrdinal++
    }
    return map
}

/**
 * Editorial gallery eyebrow label.
 */
@Composable
private fun GalleryHeaderLabel(modifier: Modifier = Modifier) {
    val label = stringResource(R.string.article_detail_gallery_header_label)
    Text(
        text = label,
        modifier = modifier
            .fillMaxWidth()
            .padding(top = Spacing.lg)
            .testTag(ARTICLE_GALLERY_HEADER_LABEL_TEST_TAG),
        style = MaterialTheme.typography.labelLarge.withArticleMetrics(),
        color = MaterialTheme.colorScheme.primary,
    )
}

/**
 * Full-width gallery photo followed immediately by metadata (counter +
 * optional caption).
 *
 * Tap routes through [onTap]; image-less spans (`url=""`) stay display-
 * only so we don't open the Zoom dialog against an empty URL.
 */
@Composable
private fun GalleryPhotoItem(
    image: ArticleBlock.Image,
    photoIndex: Int,
    total: Int,
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A blank caption counts as missing: the row then shows no caption, and the description uses
    // the fallback text.
    val caption = image.caption?.takeIf { it.isNotBlank() }
    // A blank URL becomes null, which keeps the item from becoming clickable below.
    val imageUrl = image.url.takeIf { it.isNotBlank() }
    val captionFallback = stringResource(R.string.article_detail_gallery_photo_no_description)
    // Same 1-based number and total as the visible counter, plus the caption or the fallback text,
    // so a screen reader hears one complete label per photo.
    val itemContentDescription = stringResource(
        R.string.article_detail_gallery_photo_content_description,
        photoIndex + 1,
        total,
        caption ?: captionFallback,
    )
    // Shown while the photo loads and when it fails to load.
    val photoPlaceholder: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(GALLERY_FALLBACK_ASPECT_RATIO),
        )
    }
    // Merging descendants under one description makes the photo, counter and caption a single
    // accessibility node.
    var columnModifier = modifier
        .fillMaxWidth()
        .padding(bottom = Spacing.xxl)
        .testTag(ARTICLE_GALLERY_PHOTO_TEST_TAG)
        .semantics(mergeDescendants = true) { contentDescription = itemContentDescription }
    // Only photos with a real URL get a click action, so the dialog is never opened for a photo
    // without an image.
    if (imageUrl != null) {
        columnModifier = columnModifier.clickable(onClick = onTap)
    }
    Column(
        modifier = columnModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The description is null because the enclosing column already speaks for the whole item.
        CorriereAsyncImage(
            imageUrl = imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
            placeholder = photoPlaceholder,
            error = photoPlaceholder,
        )
        // Fixed gap between the photo and the counter and caption row.
        Spacer(modifier = Modifier.height(GALLERY_PHOTO_METADATA_GAP))
        GalleryPhotoMetadataRow(
            photoIndex = photoIndex,
            total = total,
            caption = caption,
        )
    }
}

/**
 * Counter column + caption — one block under each photo. Counter uses
 * [CorriereTextTokens.bodyMediumFixed] bold; caption uses
 * [MaterialTheme.typography.bodyMedium].
 */
@Composable
private fun GalleryPhotoMetadataRow(
    photoIndex: Int,
    total: Int,
    caption: String?,
    modifier: Modifier = Modifier,
) {
    // The counter keeps a fixed width, so captions start at the same x in every row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md),
        horizontalArrangement = Arrangement.spacedBy(GALLERY_METADATA_ROW_GAP),
        verticalAlignment = Alignment.Top,
    ) {
        // Shows photoIndex + 1 and the total. Its own semantics are cleared because the parent
        // item's merged description already contains this number.
        Text(
            text = stringResource(
                R.string.article_detail_gallery_counter,
                photoIndex + 1,
                total,
            ),
            modifier = Modifier
                .width(GALLERY_COUNTER_WIDTH)
                .testTag(ARTICLE_GALLERY_PHOTO_COUNTER_TEST_TAG)
                .clearAndSetSemantics { },
            style = CorriereTextTokens.bodyMediumFixed.style().withArticleMetrics()
                .copy(fontWeight = FontWeight.Bold),
            color = MaterialTheme.colorScheme.onSurface,
        )
        // The caption sits in a selection container so its text can be selected. Its semantics are
        // also cleared to avoid reading it twice.
        if (caption != null) {
            CorriereSelectionContainer(modifier = Modifier.weight(1f)) {
                Text(
                    text = caption,
                    modifier = Modifier
                        .testTag(ARTICLE_GALLERY_PHOTO_CAPTION_TEST_TAG)
                        .clearAndSetSemantics { },
                    style = MaterialTheme.typography.bodyMedium.withArticleMetrics(),
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        } else {
            // With no caption, this spacer takes the weighted space the caption would have used.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Passed to articleBodyBottomInset to set the list's bottom content padding.
 */
private val ARTICLE_GALLERY_BOTTOM_INSET = 96.dp

/** Gap between photo and counter+caption row. */
private val GALLERY_PHOTO_METADATA_GAP = 10.dp

/** Fixed width for counter column. */
private val GALLERY_COUNTER_WIDTH = 52.dp

/**
 * Horizontal space between the counter column and the caption.
 */
private val GALLERY_METADATA_ROW_GAP = 10.dp

/** Sentinel for "no photo selected". */
private const val ZOOM_CLOSED_INDEX: Int = -1

/**
 * Log tag for the empty-gallery warning.
 */
private const val ARTICLE_GALLERY_TAG: String = "ArticleGalleryContent"

/**
 * Gives the placeholder box a height from its full width. Without it the box would measure zero
 * tall while the image loads or after it fails.
 */
private const val GALLERY_FALLBACK_ASPECT_RATIO: Float = 16f / 9f

// ---------------------------------------------------------------------------
// Test tags.
// ---------------------------------------------------------------------------

const val ARTICLE_GALLERY_CONTENT_TEST_TAG: String = "article_gallery_content"
/**
 * Set on each rendered photo's column, so tests find one node per image block.
 */
const val ARTICLE_GALLERY_PHOTO_TEST_TAG: String = "article_gallery_photo"
const val ARTICLE_GALLERY_PHOTO_CAPTION_TEST_TAG: String = "article_gallery_photo_caption"

/** Counter column next to each full-width photo. */
const val ARTICLE_GALLERY_PHOTO_COUNTER_TEST_TAG: String = "article_gallery_photo_counter"

const val ARTICLE_GALLERY_HEADER_LABEL_TEST_TAG: String = "article_gallery_header_label"
/**
 * Set on the error state shown when the leaf has no image blocks.
 */
const val ARTICLE_GALLERY_EMPTY_TEST_TAG: String = "article_gallery_empty"

// ---------------------------------------------------------------------------
// Previews.
// ---------------------------------------------------------------------------

@Preview
@Composable
private fun ArticleGalleryContentLightPreview() {
    // Light-theme preview of the sample leaf.
    CorriereTheme(darkTheme = false) {
        ArticleGalleryContent(leaf = galleryPreviewLeaf())
    }
}

@Preview
@Composable
private fun ArticleGalleryContentDarkPreview() {
    // Same sample leaf in the dark theme.
    CorriereTheme(darkTheme = true) {
        ArticleGalleryContent(leaf = galleryPreviewLeaf())
    }
}

@Preview
@Composable
private fun ArticleGalleryContentEmptyPreview() {
    CorriereTheme(darkTheme = false) {
        // No blocks, so the error-state fallback renders.
        ArticleGalleryContent(leaf = galleryPreviewLeaf().copy(blocks = emptyList()))
    }
}

/**
 * Each photo gets a distinct position, so the list keys stay unique.
 */
private fun galleryPreviewPhoto(index: Int, caption: String?) =
    ArticleBlock.Image(
        url = "https://images.news.example/photo_$index.jpg",
        caption = caption,
        position = "photo_$index",
    )

/**
 * The sample puts a text block and an ad slot between photos, so the ordinals skip non-image
 * positions. It also includes a caption-less photo, which exercises the spacer branch of the
 * metadata row.
 */
internal fun galleryPreviewLeaf(): ArticleLeaf {
    val blocks: List<ArticleBlock> = listOf(
        ArticleBlock.TextHtml(
            html = "<p>Introduzione alla fotogallery.</p>",
            position = "intro",
        ),
        galleryPreviewPhoto(index = 0, caption = "Didascalia della foto 1"),
        galleryPreviewPhoto(index = 1, caption = "Didascalia della foto 2"),
        ArticleBlock.AdSlot(
            adUnit = "example_publisher/gallery",
            suffixAdUnit = null,
            params = emptyList(),
            sizes = emptyList(),
            position = "ad_1",
        ),
        galleryPreviewPhoto(index = 2, caption = null),
        galleryPreviewPhoto(index = 3, caption = "Didascalia della foto 4"),
        galleryPreviewPhoto(index = 4, caption = "Didascalia della foto 5"),
    )
    // Template is "gallery", and the leaf holds five image blocks among seven, so counters run
    // from 1 to 5.
    return ArticleLeaf(
        contentUrl = "https://www.news.example/gallery/24_maggio_12/gallery.json",
        uuid = "gallery-leaf",
        title = "Le foto più belle della settimana",
        summary = "Una selezione di scatti editoriali.",
        signature = "di Mario Rossi",
        datePublished = null,
        dateUpdated = null,
        sectionLabel = "Cronache",
        section = "cronache",
        type = null,
        template = "gallery",
        productType = null,
        priceType = PriceType.FREE,
        isRegistered = false,
        blocks = blocks,
        shareUrl = "https://www.news.example/gallery/24_maggio_12/gallery",
        fotoZoom = emptyList(),
        audio = null,
    )
}
