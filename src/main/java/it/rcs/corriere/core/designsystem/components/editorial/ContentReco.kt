/*
 * Renders a recommendation block as one column: a section header on top, then a vertical list of
 * feed items, each drawn by a renderer slot the caller supplies. When the model's header title is
 * null or blank, a title from string resources takes its place. Hot topic clicks arrive from the
 * header as ids and are mapped back to their models before the caller's callback runs. An empty
 * item list shows a centered placeholder of fixed minimum height instead of the list; otherwise
 * thin dividers separate the items.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.editorial.model.ContentRecoModel
import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionHeaderModel
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.ArticleLabel
import it.rcs.corriere.core.domain.feed.ArticleLabelType
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem

/**
 * Componente Content Reco — `SectionHeader` + N `FeedItem` renderizzati
 * verticalmente.
 *
 * - `items` sono `FeedItem` polimorfi (Hero, Compact…) → richiedono un
 *   `itemRenderer: @Composable (FeedItem, FeedItemCallbacks) -> Unit`
 *   injectable dal chiamante.
 *
 * Edge cases:
 * - `model.items.isEmpty()` → nessun item; il `SectionHeader` resta visibile.
 *   Un placeholder visibile sostituisce il contenuto items.
 */
@Composable
public fun ContentReco(
    model: ContentRecoModel,
    callbacks: FeedItemCallbacks,
    onHotTopicClick: (HotTopicModel) -> Unit = {},
    modifier: Modifier = Modifier,
    itemRenderer: @Composable (FeedItem, FeedItemCallbacks) -> Unit =
        { _, _ -> /* slot vuoto: il chiamante deve fornire il renderer */ },
) {
    // With no style the background is transparent, so whatever lies behind the block shows
    // through.
    val bgColor = model.style?.toBackgroundColor(MaterialTheme.isDark) ?: Color.Transparent
    // Reverse-lookup id→HotTopicModel per il click sugli hot topic dell'header.
    val topicsById = remember(model.header.hotTopics) {
        // If two hot topics share an id, the later one in the list wins. The map is rebuilt only
        // when the hotTopics key changes.
        model.header.hotTopics.associateBy { it.id }
    }
    // Fallback quando header.title è nullo/blank: titolo di default da string resource.
    val defaultTitle = stringResource(R.string.content_reco_default_title)
    // Keyed on both the header and the resolved string, so the copy is redone when either changes.
    // Example: a title of "  " counts as blank and is replaced by the default, while "Selezione di
    // oggi" leaves the header untouched.
    val effectiveHeader = remember(model.header, defaultTitle) {
        if (model.header.title.isNullOrBlank()) {
            model.header.copy(title = defaultTitle)
        } else {
            model.header
        }
    }

    // spacedBy(xxl) puts the gap between the header and whatever follows it, which is either the
    // placeholder or the item list.
    Column(
        modifier = modifier
            .testTag(tag = "content-reco-root")
            .fillMaxWidth()
            .background(color = bgColor),
        verticalArrangement = Arrangement.spacedBy(space = Spacing.xxl),
    ) {
        // Ids with no matching topic are silently ignored, because the lookup result is only
        // passed on when it is non-null.
        SectionHeader(
            model = effectiveHeader,
            onHotTopicClick = { id ->
                topicsById[id]?.let(onHotTopicClick)
            },
        )

        // return@Column leaves only this Column's content lambda. The header above is already
        // emitted and stays visible, while nothing below is drawn.
        if (model.items.isEmpty()) {
            ContentRecoEmptyPlaceholder()
            return@Column
        }

        // Dividers are separate children here, so spacedBy(xl) applies on both sides of each one.
        // The gap between two items is xl + 1dp + xl.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(space = Spacing.xl),
        ) {
            // With items [hero, compact], index 0 draws only the renderer and index 1 draws a
            // divider and then the renderer. For n items that gives n-1 dividers.
            model.items.forEachIndexed { index, item ->
                // Divisore tra item adiacenti; nessun divisore sopra il primo item.
                if (index > 0) {
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Spacing.feedHorizontal, vertical = 0.dp)
                            .testTag(tag = "content-reco-item-divider"),
                        thickness = 1.dp,
                        color = MaterialTheme.extendedColors.colorFiletti,
                    )
                }
                // The default renderer draws nothing. Without a custom renderer, a non-empty list
                // shows only the dividers and spacing.
                itemRenderer(item, callbacks)
            }
        }
    }
}

/**
 * Placeholder visibile quando `items` è vuoto.
 */
@Composable
private fun ContentRecoEmptyPlaceholder() {
    // heightIn(min) lets the box grow past the minimum if the text needs more room, and the text
    // stays centered.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = PLACEHOLDER_MIN_HEIGHT_DP.dp)
            .testTag(tag = "content-reco-empty-placeholder"),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.content_reco_loading_placeholder),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Minimum placeholder height, converted to dp where it is used.
 */
private const val PLACEHOLDER_MIN_HEIGHT_DP = 160

@Preview(name = "Content Reco - Light", showBackground = true)
@Composable
private fun ContentRecoPopulatedLightPreview() {
    // Rendering each item's id as plain text makes the ordering and dividers visible without real
    // card composables.
    CorriereTheme(darkTheme = false) {
        ContentReco(
            model = ContentRecoModel(
                moduleId = "content-reco",
                header = SectionHeaderModel(
                    title = "Selezione di oggi",
                ),
                items = listOf(
                    previewHero(id = "hero-1"),
                    previewCompact(id = "compact-1", title = "Energia solare: il dibattito riparte"),
                ),
                style = null,
            ),
            callbacks = FeedItemCallbacks(onItemClick = {}),
            itemRenderer = { item, _ -> Text(text = item.id) },
        )
    }
}

@Preview(name = "Content Reco - Empty - Dark", showBackground = true)
@Composable
private fun ContentRecoEmptyDarkPreview() {
    CorriereTheme(darkTheme = true) {
        // A null title exercises the default-title fallback. The empty list exercises the
        // placeholder path, with the default empty renderer.
        ContentReco(
            model = ContentRecoModel(
                moduleId = "content-reco",
                header = SectionHeaderModel(title = null),
                items = emptyList(),
                style = null,
            ),
            callbacks = FeedItemCallbacks(onItemClick = {}),
        )
    }
}

/**
 * Sample hero item with a text label and a 16:9 image. Its optional fields are left null to keep
 * the preview minimal.
 */
private fun previewHero(id: String): HeroCardFeedItem = HeroCardFeedItem(
    id = id,
    title = "La sfida dell'intelligenza artificiale: cosa cambia per il lavoro",
    subtitle = null,
    author = "Anna Rossi",
    section = null,
    publishedAt = null,
    label = ArticleLabel(type = ArticleLabelType.TEXT, text = "PER TE"),
    image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_16_9),
    videoBadge = null,
    related = emptyList(),
    action = ArticleAction(type = ActionType.NATIVE),
)

/**
 * Sample compact item with a square image. Its title is a parameter so previews can vary it.
 */
private fun previewCompact(id: String, title: String): CompactCardFeedItem = CompactCardFeedItem(
    id = id,
    title = title,
    author = "Luca Conti",
    publishedAt = null,
    label = null,
    image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_1_1),
    section = null,
    videoBadge = null,
    action = ArticleAction(type = ActionType.NATIVE),
)
