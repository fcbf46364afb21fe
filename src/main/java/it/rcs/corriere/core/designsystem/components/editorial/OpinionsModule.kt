/*
 * Renders a section of opinion pieces in Compose. It shows a header image, then one padded row per
 * feed item with dividers between rows, then an optional clickable cartoon card. In the light
 * theme the container paints a surface colour and repeats a bitmap tile behind its content. In the
 * dark theme it uses the plain background colour. Each item passes through a pluggable renderer:
 * the default turns byline cards into opinionist rows via toOpinionistItemModel and hands every
 * other item to the general feed renderer. Two previews build sample bylines and a cartoon to show
 * both themes.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.CartoonModel
import it.rcs.corriere.core.designsystem.components.editorial.model.OpinionistItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.OpinionsModuleModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.OpinionistRow
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.BylineCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem

import java.util.Locale

/**
 * Callers can swap itemRenderer to draw rows differently. The header, dividers, cartoon and tiled
 * background stay the same whichever renderer is used.
 */
@Composable
internal fun OpinionsModule(
    model: OpinionsModuleModel,
    callbacks: FeedItemCallbacks,
    onCartoonClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    itemRenderer: @Composable (FeedItem, FeedItemCallbacks) -> Unit = { item, itemCallbacks ->
        OpinionsDefaultItemRenderer(item = item, callbacks = itemCallbacks)
    },
) {
    // The background modifier is built before the Column and inserted after fillMaxWidth but
    // before padding. This makes the colour and tiles cover the padded area too, not just the
    // content.
    val isDark = MaterialTheme.isDark
    val backgroundColor = MaterialTheme.colorScheme.background
    val backgroundModifier = if (isDark) {
        Modifier.background(backgroundColor)
    } else {
        val bg = MaterialTheme.extendedColors.colorOpinionsModuleSurface
        // The tile bitmap is loaded only in the light branch, so the dark theme never reads this
        // resource.
        val tile: ImageBitmap = ImageBitmap.imageResource(R.drawable.opinions_module_bg_tile)
        val density = LocalDensity.current
        // The tile size is rounded to whole pixels so the loops below can step in integers. For
        // example, a 40dp tile at density 2.5 becomes 100px.
        val tileSizePx = with(density) { BylineCardDefaults.BackgroundTileSize.roundToPx() }
        // Repeats the tile bitmap across the whole module surface.
        val drawTiles = remember<DrawScope.() -> Unit>(tileSizePx, tile) {
            {
                val tileSize = IntSize(tileSizePx, tileSizePx)
                var x = 0
                // Tiles are laid column by column from the top-left corner. The last column and
                // row can run past the bounds: with a width of 250 and 100px tiles, x takes 0, 100
                // and 200, and the last tile spans 200 to 300.
                while (x < size.width) {
                    var y = 0
                    while (y < size.height) {
                        drawImage(
                            image = tile,
                            dstOffset = IntOffset(x, y),
                            dstSize = tileSize,
                        )
                        y += tileSizePx
                    }
                    x += tileSizePx
                }
            }
        }
        // The flat colour is painted first and the tiles over it, both behind the column's
        // children.
        Modifier.background(bg).drawBehind(drawTiles)
    }
    // The header, each row box, each divider and the cartoon are separate children. Because of
    // this, spacedBy puts ContainerGap on both sides of every divider as well as between rows.
    Column(
        modifier = modifier
            .testTag("opinions-module-root")
            .fillMaxWidth()
            .then(backgroundModifier)
            .padding(
                horizontal = Spacing.feedHorizontal,
                vertical = OpinionsModuleDefaults.ContainerVerticalPadding,
            ),
        verticalArrangement = Arrangement.spacedBy(OpinionsModuleDefaults.ContainerGap),
    ) {
        OpinionsHeader()

        // A divider follows every item except the one at lastIndex. With three items, dividers
        // come after indices 0 and 1 only. An empty list leaves the header and, if present, the
        // cartoon.
        model.items.forEachIndexed { index, item ->
            Box(
                modifier = Modifier.padding(
                    horizontal = OpinionsModuleDefaults.RowHorizontalPadding,
                ),
            ) {
                // The same callbacks object is passed unchanged to every item's renderer.
                itemRenderer(item, callbacks)
            }
            if (index != model.items.lastIndex) {
                HorizontalDivider(
                    thickness = OpinionsModuleDefaults.DividerThickness,
                    color = MaterialTheme.extendedColors.colorFiletti,
                )
            }
        }

        // The cartoon card appears only when the model carries one. Its click goes to
        // onCartoonClick, which does nothing by default.
        model.cartoon?.let { cartoon ->
            CartoonBlock(
                cartoon = cartoon,
                onClick = onCartoonClick,
            )
        }
    }
}

@Composable
private fun OpinionsDefaultItemRenderer(
    item: FeedItem,
    callbacks: FeedItemCallbacks,
) {
    // Every callback receives the item's id rather than the item itself. The audio pill setting is
    // read from the callbacks when building the row model.
    when (item) {
        is BylineCardFeedItem -> OpinionistRow(
            model = item.toOpinionistItemModel(callbacks.audioPillsEnabled),
            onClick = { callbacks.onItemClick(item.id) },
            onAudioClick = { callbacks.onAudioClick(item.id) },
            onBookmarkClick = { callbacks.onBookmarkClick(item.id) },
            modifier = Modifier.testTag("opinions-module-row"),
        )

        else -> FeedItemRenderer(item = item, callbacks = callbacks)
    }
}

/**
 * The avatar is always mapped as 1:1, whatever ratio the feed image declares. The audio flag is
 * true only when the item has audio and pills are enabled. The last argument is always false here.
 */
fun BylineCardFeedItem.toOpinionistItemModel(audioPillsEnabled: Boolean = true): OpinionistItemModel =
    OpinionistItemModel(
        id,
        ArticleImageModel(authorAvatar.url, AspectRatio.Ratio1x1, authorAvatar.caption),
        title,
        author,
        hasAudio && audioPillsEnabled,
        false,
    )

@Composable
private fun OpinionsHeader() {
    // FillWidth scales the header to the full width, with its height following the drawable's
    // proportions.
    Image(
        painter = painterResource(R.drawable.opinions_module_image),
        contentDescription = "opinions_module_image",
        modifier = Modifier
            .testTag("opinions-module-header")
            .fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
    )
}

@Composable
private fun CartoonBlock(
    cartoon: CartoonModel,
    onClick: () -> Unit,
) {
    // One shape is shared by the clip, the background and the border, so all three follow the same
    // corners. Because clickable comes after clip, the click ripple is clipped too.
    val shape = RoundedCornerShape(OpinionsModuleDefaults.CartoonCornerRadius)
    // Padding comes after clickable, so the whole card, including its padding, responds to taps.
    Column(
        modifier = Modifier
            .testTag("opinions-module-cartoon")
            .fillMaxWidth()
            .clip(shape)
            .background(MaterialTheme.colorScheme.surfaceContainerLow.copy(alpha = OpinionsModuleDefaults.CARTOON_BG_ALPHA))
            .border(
                width = OpinionsModuleDefaults.DividerThickness,
                color = MaterialTheme.extendedColors.colorFiletti,
                shape = shape,
            )
            .clickable(onClick = onClick)
            .padding(
                start = OpinionsModuleDefaults.CartoonPaddingHorizontal,
                top = OpinionsModuleDefaults.CartoonPaddingTop,
                end = OpinionsModuleDefaults.CartoonPaddingHorizontal,
                bottom = OpinionsModuleDefaults.CartoonPaddingBottom,
            ),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image gets its own corner clip through this Box, separate from the card's outer
        // shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        OpinionsModuleDefaults.CartoonImageCornerRadius,
                    ),
                ),
        ) {
            // The author name also serves as the image's content description.
            CorriereAsyncImage(
                imageUrl = cartoon.image.url,
                contentDescription = cartoon.authorName,
                modifier = Modifier.fillMaxWidth(),
                aspectRatio = OpinionsModuleDefaults.CARTOON_ASPECT_RATIO,
            )
        }
        HorizontalDivider(
            thickness = OpinionsModuleDefaults.DividerThickness,
            color = MaterialTheme.extendedColors.colorFiletti,
        )
        // Locale.ROOT keeps uppercasing independent of the device language. Rules such as the
        // Turkish dotted i would otherwise change the result.
        Text(
            text = cartoon.authorName.uppercase(Locale.ROOT),
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.extendedColors.colorAccent,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFF7F2EC, name = "OpinionsModule Light")
private fun OpinionsModuleLightPreview() {
    // Each preview wraps the module in the theme with a fixed darkTheme flag, so each theme branch
    // of the background logic can be checked on its own.
    CorriereTheme(darkTheme = false) {
        OpinionsModule(
            model = OpinionsModulePreviewModel.model,
            callbacks = OpinionsModulePreviewCallbacks.value,
        )
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFF1A1A1A, name = "OpinionsModule Dark")
private fun OpinionsModuleDarkPreview() {
    CorriereTheme(darkTheme = true) {
        OpinionsModule(
            model = OpinionsModulePreviewModel.model,
            callbacks = OpinionsModulePreviewCallbacks.value,
        )
    }
}

/**
 * Builds preview bylines with an empty avatar URL, no label and a native action. Fields left unset
 * keep their constructor defaults.
 */
private fun previewByline(id: String, author: String, title: String): BylineCardFeedItem =
    BylineCardFeedItem(
        id = id,
        title = title,
        author = author,
        label = null,
        authorAvatar = FeedImage("", AspectRatioDomain.RATIO_1_1),
        action = ArticleAction(ActionType.NATIVE),
    )

private object OpinionsModulePreviewCallbacks {
    // The callbacks are all no-ops. audioPillsEnabled is not set, so the preview shows whatever
    // default FeedItemCallbacks provides.
    val value = FeedItemCallbacks(
        onBookmarkClick = {},
        onAudioClick = {},
        onItemClick = {},
    )
}

/**
 * Marked internal rather than private, so other code in the module can reuse the same sample
 * model.
 */
internal object OpinionsModulePreviewModel {
    val model = OpinionsModuleModel(
        items = listOf(
            previewByline(
                id = "opinion-giulia-verdi",
                author = "GIULIA VERDI",
                title = "Il centouno, 1501: le responsabilità sulla strage di Lampedusa",
            ),
            previewByline(
                id = "opinion-paolo-neri",
                author = "PAOLO NERI",
                title = "L'illusione antimafia e le strategie della Prima Repubblica",
            ),
        ),
        cartoon = CartoonModel(
            image = ArticleImageModel(
                url = "https://cdn.example/opinion-table-cartoon.jpg",
                aspectRatio = AspectRatio.Ratio16x9,
                caption = "Cartoon di Bruno Sera",
            ),
            authorName = "BRUNO SERA",
        ),
    )
}
