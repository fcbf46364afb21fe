/*
 * Draws a full-width column of feed items over a tint taken from the model's style, with an
 * optional centred title and a thin divider between consecutive items. PremiumModule resolves the
 * tint for the current light or dark theme. It then emits the title, then walks the items, passing
 * each one and the shared callbacks to itemRenderer. The default renderer delegates to
 * FeedItemRenderer. Tags from PremiumModuleTestTags mark the root, the title and each divider for
 * UI tests, and two previews show the same two-item model in both themes.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.components.editorial.model.PremiumModuleModel
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.ArticleLabel
import it.rcs.corriere.core.domain.feed.ArticleLabelStyleDomain
import it.rcs.corriere.core.domain.feed.ArticleLabelType
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem

/**
 * Il modulo premium: colonna a larghezza piena con fondo colorato secondo lo stile del modello,
 * titolo opzionale in alto e un elenco verticale di item impilati con un divider sottile tra
 * ciascuno.
 *
 * I figli sono composti dalla lambda [itemRenderer], che riceve ogni [FeedItem] e i [callbacks].
 */
@Composable
public fun PremiumModule(
    model: PremiumModuleModel,
    callbacks: FeedItemCallbacks,
    modifier: Modifier = Modifier,
    itemRenderer: @Composable (FeedItem, FeedItemCallbacks) -> Unit = { item, cbs ->
        FeedItemRenderer(item = item, callbacks = cbs)
    },
) {
    // Tinta di fondo dallo stile del modello per il tema corrente; senza stile → trasparente.
    val backgroundColor: Color? = model.style?.toBackgroundColor(MaterialTheme.isDark)

    // Spacing.xl is applied between every child, dividers included, so each divider gets that gap
    // above and below it. With no title and an empty item list, the column still exists and
    // carries the Root tag but has no content.
    Column(
        modifier = modifier
            .testTag(PremiumModuleTestTags.Root)
            .fillMaxWidth()
            .background(backgroundColor ?: Color.Transparent),
        verticalArrangement = Arrangement.spacedBy(Spacing.xl),
        horizontalAlignment = Alignment.Start,
    ) {
        // Copying the title to a local lets the isNullOrBlank contract smart-cast it to non-null
        // for Text.
        val title = model.title
        // Null, empty or whitespace-only titles emit nothing, so there is no Title tag and no
        // extra spacedBy gap at the top.
        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                modifier = Modifier
                    .testTag(PremiumModuleTestTags.Title)
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.feedHorizontal),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineLarge,
            )
        }

        // With three items, dividers come before index 1 and index 2, giving two in total. One
        // item gets no divider, and an empty list leaves only the title.
        model.items.forEachIndexed { index, item ->
            // Divider 1dp prima di ogni item a partire dal secondo, con lo stesso gutter del titolo.
            if (index != 0) {
                // Padding is applied before the tag, so the tagged node is the inset divider and
                // not the full-width row.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Spacing.feedHorizontal)
                        .testTag(PremiumModuleTestTags.ItemDivider),
                    thickness = 1.dp,
                    color = MaterialTheme.extendedColors.colorFiletti,
                )
            }
            // Every item receives the same callbacks object, and the renderer alone decides the
            // item's own padding and layout.
            itemRenderer(item, callbacks)
        }
    }
}

/**
 * Light variant, which uses the same model as the dark preview so the two themes can be compared
 * side by side.
 */
@Preview(showBackground = true)
@Composable
private fun PremiumModuleLightPreview() {
    CorriereTheme(darkTheme = false) {
        PremiumModule(
            model = PremiumModuleModel(
                title = "Best deal per te",
                items = listOf(previewHero("pm-card-1"), previewCompact("pm-card-2")),
            ),
            callbacks = FeedItemCallbacks(),
        )
    }
}

/**
 * Dark variant of the same two-item model, one hero card and one compact card.
 */
@Preview(showBackground = true)
@Composable
private fun PremiumModuleDarkPreview() {
    CorriereTheme(darkTheme = true) {
        PremiumModule(
            model = PremiumModuleModel(
                title = "Best deal per te",
                items = listOf(previewHero("pm-card-1"), previewCompact("pm-card-2")),
            ),
            callbacks = FeedItemCallbacks(),
        )
    }
}

/**
 * Builds a sample hero card from positional arguments: a fixed headline and author, a breaking
 * functional label, a 16:9 image and a native action. Only the id varies between calls.
 */
private fun previewHero(id: String) = HeroCardFeedItem(
    id,
    "Manovra in aula: scontro finale sulla riforma delle pensioni",
    null,
    null,
    "Marco Esempio",
    null,
    ArticleLabel(
        type = ArticleLabelType.FUNCTIONAL,
        text = "IN AGGIORNAMENTO",
        style = ArticleLabelStyleDomain.BREAKING,
    ),
    FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_16_9),
    null,
    emptyList(),
    null,
    ArticleAction(type = ActionType.NATIVE),
)

/**
 * Builds a sample compact card from positional arguments, with a fixed headline and author, a 1:1
 * image and a native action.
 */
private fun previewCompact(id: String) = CompactCardFeedItem(
    id,
    "Mercati europei in rialzo dopo la decisione BCE",
    null,
    "Giulia Esempio",
    null,
    null,
    FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_1_1),
    null,
    null,
    ArticleAction(type = ActionType.NATIVE),
)
