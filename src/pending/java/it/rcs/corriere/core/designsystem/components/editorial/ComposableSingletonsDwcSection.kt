/*
 * Holds reusable composable lambdas, created once as fields of a single object, that render the
 * DwcSection component from fixed sample data. Most of them build a DwcSectionModel inline and
 * pass it to DwcSection with a fresh FeedItemCallbacks(), no-op header and section click handlers,
 * and vertical padding of Spacing.md. Each variant changes one part of the model, such as strip
 * label, subsections, tickers, hot topics, picture, highlighted flag, or children. This lets one
 * rendering path be seen across several data shapes. The nested variants get their children from
 * the previewDwcNestedCarouselChildren and previewDwcNestedCompositeChildren helpers rather than
 * listing them inline.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.DwcSectionModel
import it.rcs.corriere.core.designsystem.components.editorial.model.DwcSubSection
import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel
import it.rcs.corriere.core.domain.feed.model.SectionChild

internal object ComposableSingletonsDwcSection {

    /**
     * Unlike the other fields, this lambda takes parameters: the caller supplies the FeedItem and
     * callbacks, and both are forwarded unchanged to FeedItemRenderer.
     */
    internal val feedItemRendererPreview: @Composable (FeedItem, FeedItemCallbacks) -> Unit =
        { item, cb -> FeedItemRenderer(item = item, callbacks = cb) }

    // Empty composable placeholders
    internal val emptyPreviewA: @Composable () -> Unit = {}
    internal val emptyPreviewB: @Composable () -> Unit = {}

    /**
     * The fullest variant fills every list. It has three subsections, all using a NATIVE_FEED
     * action, four ticker strings shown exactly as written, and three atomic children with
     * distinct ids built by previewReversed. It also sets a strip label and highlighted = true.
     */
    internal val dwcSectionPreview: @Composable () -> Unit = {

        val model = DwcSectionModel(
            title = "Borse e risparmi",
            stripLabel = "L'Economia",
            subSections = listOf(
                DwcSubSection(title = "Conti", action = ArticleAction(type = ActionType.NATIVE_FEED)),
                DwcSubSection(title = "Investimenti", action = ArticleAction(type = ActionType.NATIVE_FEED)),
                DwcSubSection(title = "Mutui", action = ArticleAction(type = ActionType.NATIVE_FEED)),
            ),
            tickers = listOf(
                "FTSE MIB +0.8%",
                "S&P 500 -0.1%",
                "EUR/USD 1.085",
                "BTP 10Y 3.92%",
            ),
            children = listOf(
                SectionChild.Atomic(previewReversed("dwc-main-1", "Manovra e mercati: le scelte che agitano Piazza Affari")),
                SectionChild.Atomic(previewReversed("dwc-sub-1", "Investimenti ESG: la nuova rotta dei fondi europei")),
                SectionChild.Atomic(previewReversed("dwc-sub-2", "Risparmio gestito, i numeri del primo trimestre")),
            ),
            style = FeedStyleModel(primaryColor = "#F2F8F8", secondaryColor = "#0B1F1F"),
            highlighted = true,
        )

        DwcSection(
            model = model,
            feedItemCallbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSectionClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * A minimal variant with a null stripLabel, empty subsection and ticker lists, and a single
     * child. Highlighted is not passed, so it takes whatever default DwcSectionModel declares.
     */
    internal val dwcSectionDarkPreview: @Composable () -> Unit = {

        val model = DwcSectionModel(
            title = "Borse e risparmi",
            stripLabel = null,
            subSections = emptyList(),
            tickers = emptyList(),
            children = listOf(SectionChild.Atomic(previewReversed("dwc-dark-1", "Manovra e mercati: le scelte che agitano Piazza Affari"))),
            style = FeedStyleModel(primaryColor = "#F2F8F8", secondaryColor = "#0B1F1F"),
        )

        DwcSection(
            model = model,
            feedItemCallbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSectionClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * Tests the hot-topics and picture fields with children set to an empty list, so the section
     * has no article content below its header. The four topics carry ids h0 to h3 in display
     * order.
     */
    internal val dwcSectionHotTopicsPreview: @Composable () -> Unit = {

        val hotTopics = listOf(
            HotTopicModel(id = "h0", name = "Tasse"),
            HotTopicModel(id = "h1", name = "Finanza"),
            HotTopicModel(id = "h2", name = "Casa"),
            HotTopicModel(id = "h3", name = "Investimenti"),
        )

        val model = DwcSectionModel(
            title = "Economia",
            hotTopics = hotTopics,
            children = emptyList(),
            style = FeedStyleModel(primaryColor = "#F2F8F8", secondaryColor = "#0B1F1F"),
            picture = "https://images.example/uploads/2026/02/17/699442308afe7.png",
            highlighted = true,
        )

        DwcSection(
            model = model,
            feedItemCallbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSectionClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * Uses the same four hot topics as dwcSectionHotTopicsPreview but adds two atomic children and
     * sets picture explicitly to null. The two variants therefore differ in content and picture
     * presence.
     */
    internal val dwcSectionInlinePreview: @Composable () -> Unit = {

        val hotTopics = listOf(
            HotTopicModel(id = "h0", name = "Tasse"),
            HotTopicModel(id = "h1", name = "Finanza"),
            HotTopicModel(id = "h2", name = "Casa"),
            HotTopicModel(id = "h3", name = "Investimenti"),
        )

        val model = DwcSectionModel(
            title = "Economia",
            stripLabel = null,
            hotTopics = hotTopics,
            children = listOf(
                SectionChild.Atomic(previewReversed("dwc-inline-1", "Manovra e mercati: le scelte che agitano Piazza Affari")),
                SectionChild.Atomic(previewReversed("dwc-inline-2", "Investimenti ESG: la nuova rotta dei fondi europei")),
            ),
            style = FeedStyleModel(primaryColor = "#F2F8F8", secondaryColor = "#0B1F1F"),
            picture = null,
        )

        DwcSection(
            model = model,
            feedItemCallbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSectionClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * Passes only title, children and style, so strip label, subsections, tickers, hot topics,
     * picture and highlighted all fall back to the model's defaults. The children come from a
     * helper so this variant and its dark counterpart share the same list shape.
     */
    internal val dwcSectionNestedCarouselPreview: @Composable () -> Unit = {
        val model = DwcSectionModel(
            title = "Borse e risparmi",
            children = previewDwcNestedCarouselChildren(),
            style = FeedStyleModel(primaryColor = "#F2F8F8", secondaryColor = "#0B1F1F"),
        )
        DwcSection(
            model = model,
            feedItemCallbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSectionClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * The model arguments match dwcSectionNestedCarouselPreview exactly, with the same title, the
     * same children helper and the same style colours.
     */
    internal val dwcSectionNestedCarouselDarkPreview: @Composable () -> Unit = {
        val model = DwcSectionModel(
            title = "Borse e risparmi",
            children = previewDwcNestedCarouselChildren(),
            style = FeedStyleModel(primaryColor = "#F2F8F8", secondaryColor = "#0B1F1F"),
        )
        DwcSection(
            model = model,
            feedItemCallbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSectionClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * Like the nested carousel variant, only title, children and style are set. The children here
     * come from previewDwcNestedCompositeChildren, and the title is "Economia".
     */
    internal val dwcSectionNestedCompositePreview: @Composable () -> Unit = {
        val model = DwcSectionModel(
            title = "Economia",
            children = previewDwcNestedCompositeChildren(),
            style = FeedStyleModel(primaryColor = "#F2F8F8", secondaryColor = "#0B1F1F"),
        )
        DwcSection(
            model = model,
            feedItemCallbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSectionClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * The model arguments match dwcSectionNestedCompositePreview exactly, and the callbacks, click
     * handlers and padding match those of every other DwcSection variant in this object.
     */
    internal val dwcSectionNestedCompositeDarkPreview: @Composable () -> Unit = {
        val model = DwcSectionModel(
            title = "Economia",
            children = previewDwcNestedCompositeChildren(),
            style = FeedStyleModel(primaryColor = "#F2F8F8", secondaryColor = "#0B1F1F"),
        )
        DwcSection(
            model = model,
            feedItemCallbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSectionClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }
}
