/*
 * Renders a subscriber-initiatives section: a padded title row with an optional action link above
 * a horizontal carousel of fixed-width cards, each showing a rounded image, an optional title and
 * an outlined call-to-action button. The public composable resolves the background color from the
 * model's style and the current theme. It then gives each item to the private card composable,
 * along with click lambdas that already carry that item's id. Card taps and button taps go to
 * separate callbacks, so the caller can tell them apart. Two previews render one sample model in
 * light and dark theme.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.atoms.CorriereOutlinedButton
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.CompositeHeaderIcon
import it.rcs.corriere.core.designsystem.components.editorial.model.CompositeSectionHeaderModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SubscriberInitiativeCta
import it.rcs.corriere.core.designsystem.components.editorial.model.SubscriberInitiativeItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SubscriberInitiativesModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.HorizontalCardCarousel
import it.rcs.corriere.core.designsystem.molecules.SectionTitleWithAction
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor

/**
 * Subscriber initiatives section: a header with an optional link
 * + horizontal carousel of initiative cards.
 * Background is transparent when `model.style` is null.
 */
@Composable
fun SubscriberInitiatives(
    model: SubscriberInitiativesModel,
    onInitiativeClick: (itemId: String) -> Unit,
    onCtaClick: (itemId: String) -> Unit,
    onHeaderLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The style is mapped with the theme's dark flag, so one model can yield different colors in
    // light and dark mode. A null style falls back to transparent, so whatever sits behind the
    // section shows through.
    val bg = model.style?.toBackgroundColor(isDark = MaterialTheme.isDark)
        ?: Color.Transparent
    Column(
        modifier = modifier
            .testTag("subscriber-initiatives-root")
            .fillMaxWidth()
            .background(bg),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        // onActionClick gets the header callback only when linkLabel is non-null; with no label it
        // receives null, so a link action is never wired without text to show.
        SectionTitleWithAction(
            title = model.header.title,
            modifier = Modifier.padding(horizontal = Spacing.feedHorizontal),
            actionLabel = model.header.linkLabel,
            onActionClick = if (model.header.linkLabel != null) onHeaderLinkClick else null,
        )
        // The key selector is remembered once, so the carousel receives the same lambda instance
        // on every recomposition. Items are keyed by their id.
        val idSelector: (SubscriberInitiativeItemModel) -> Any = remember { { it.id } }
        HorizontalCardCarousel(
            items = model.items,
            contentPadding = PaddingValues(horizontal = Spacing.feedHorizontal),
            itemSpacing = Spacing.sm,
            itemKey = idSelector,
        ) { item ->
            val onCardClick = remember(onInitiativeClick, item) {
                { onInitiativeClick(item.id) }
            }
            // This lambda and the card lambda above are remembered keyed on both the callback and
            // the item, so they are rebuilt only when either changes. Each one captures item.id,
            // which is why the card's callbacks take no argument.
            val onCardCtaClick = remember(onCtaClick, item) {
                { onCtaClick(item.id) }
            }
            // The card and its button get different lambdas. A tap on the button reaches
            // onCtaClick, because in Compose the button consumes the tap before the card's outer
            // clickable sees it.
            SubscriberInitiativeCard(
                model = item,
                onClick = onCardClick,
                onCtaClick = onCardCtaClick,
            )
        }
    }
}

/**
 * Lays out one card at a fixed width with small vertical gaps. The whole column is clickable, and
 * the button inside it has its own action.
 */
@Composable
private fun SubscriberInitiativeCard(
    model: SubscriberInitiativeItemModel,
    onClick: () -> Unit,
    onCtaClick: () -> Unit,
) {
    // The rounded shape is used only to clip the image box, not the whole card.
    val shape = RoundedCornerShape(SubscriberInitiativesDefaults.ImageCornerRadius)
    Column(
        modifier = Modifier
            .testTag("subscriber-initiatives-item")
            .width(SubscriberInitiativesDefaults.CardWidth)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        Box(modifier = Modifier.fillMaxWidth().clip(shape)) {
            // When the title is null, contentDescription falls back to an empty string rather than
            // null.
            CorriereAsyncImage(
                imageUrl = model.image.url,
                contentDescription = model.title.orEmpty(),
                modifier = Modifier.fillMaxWidth(),
                aspectRatio = model.image.aspectRatio.ratio,
            )
        }
        // The title is skipped when it is null, empty or whitespace only, for example "  ". In
        // that case the button sits directly below the image. Long titles are cut at
        // TITLE_MAX_LINES lines with an ellipsis.
        model.title?.takeIf { it.isNotBlank() }?.let { title ->
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onBackground,
                maxLines = SubscriberInitiativesDefaults.TITLE_MAX_LINES,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The button fills the card width, and its label comes from the item's cta.
        CorriereOutlinedButton(
            text = model.cta.label,
            onClick = onCtaClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

// region Previews

@Preview(name = "Light", showBackground = true)
@Composable
private fun SubscriberInitiativesLightPreview() {
    CorriereTheme(darkTheme = false) {
        SubscriberInitiatives(
            model = PREVIEW_MODEL,
            onInitiativeClick = {},
            onCtaClick = {},
            onHeaderLinkClick = {},
        )
    }
}

/**
 * The dark preview sets a black preview background so the dark theme is rendered against a
 * matching backdrop.
 */
@Preview(name = "Dark", showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun SubscriberInitiativesDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SubscriberInitiatives(
            model = PREVIEW_MODEL,
            onInitiativeClick = {},
            onCtaClick = {},
            onHeaderLinkClick = {},
        )
    }
}

/**
 * The sample model has a header with a link label and four items with distinct ids and four
 * different CTA variants, including a custom label. The previews therefore show the header link
 * and several button wordings side by side.
 */
private val PREVIEW_MODEL = SubscriberInitiativesModel(
    header = CompositeSectionHeaderModel(
        title = "Iniziative per gli abbonati",
        linkLabel = "Vedi tutte",
        leadingIconKey = CompositeHeaderIcon.Subscriber,
    ),
    items = listOf(
        SubscriberInitiativeItemModel(
            id = "init-1",
            image = ArticleImageModel("", AspectRatio.Ratio1x1),
            title = "Speciale Milano: una serata in Galleria con i nostri firmatari",
            cta = SubscriberInitiativeCta.Iscriviti,
        ),
        SubscriberInitiativeItemModel(
            id = "init-2",
            image = ArticleImageModel("", AspectRatio.Ratio1x1),
            title = "Guida alla settimana: il meglio di Notiziario Esempio",
            cta = SubscriberInitiativeCta.Leggi,
        ),
        SubscriberInitiativeItemModel(
            id = "init-3",
            image = ArticleImageModel("", AspectRatio.Ratio1x1),
            title = "Eventi in diretta: incontra la redazione",
            cta = SubscriberInitiativeCta.Scopri,
        ),
        SubscriberInitiativeItemModel(
            id = "init-4",
            image = ArticleImageModel("", AspectRatio.Ratio1x1),
            title = "Newsletter esclusiva per abbonati",
            cta = SubscriberInitiativeCta.Custom("Attiva ora"),
        ),
    ),
)
// endregion
