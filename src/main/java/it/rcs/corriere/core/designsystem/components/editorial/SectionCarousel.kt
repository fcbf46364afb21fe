/*
 * Draws a horizontally scrolling editorial carousel framed by two accent bars, with an optional
 * title and action header and a row of pagination dots. SectionCarousel owns one LazyListState and
 * hands it to both the LazyRow of cards and the dot bar, so the highlighted dot comes from the
 * same scroll position the user drives. Each child model is routed by its type to either an
 * AskExpertCard or a TutorialCard. Card taps flow back out as the child's id through onItemClick,
 * while header taps hand back the model's ArticleAction. The previews at the end build sample
 * models covering both card kinds, a mixed row and a row without a header.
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.rememberCarouselSelectedDot
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionCarouselChildModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionCarouselModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.SectionTitleWithAction
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.askExpertTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.myContentsSectionHeading
import it.rcs.corriere.core.designsystem.theme.occhiello
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction

/**
 * Carosello editoriale a scroll orizzontale con barre accento sopra e sotto, header opzionale e
 * dot di paginazione. Lo sfondo segue lo stile del modello (trasparente se assente).
 */
@Composable
fun SectionCarousel(
    model: SectionCarouselModel,
    onItemClick: (itemId: String) -> Unit,
    onHeaderLinkClick: (action: ArticleAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null style yields a transparent background, so the carousel shows whatever lies behind it;
    // otherwise the style picks its colour for the current light or dark theme.
    val backgroundColor = model.style?.toBackgroundColor(MaterialTheme.isDark) ?: Color.Transparent
    // The state is remembered here rather than inside the slider because the same instance must
    // feed both the LazyRow and the PaginationBar; two separate states would let the dots drift
    // from the real scroll position.
    val listState = rememberLazyListState()
    Column(
        modifier = modifier
            .testTag("section-carousel-root")
            .fillMaxWidth()
            .background(backgroundColor),
        verticalArrangement = Arrangement.spacedBy(Spacing.lg),
    ) {
        // The Column's spacedBy(lg) inserts the gaps between bars, header and slider, so AccentBar
        // only needs to pad its outer edge.
        AccentBar(testTag = "section-carousel-top-bar", isBottom = false)
        // For example, title "Le guide" with no action still shows the header, while a blank title
        // with actionLabel set but actionTarget null hides it.
        if (model.hasHeader()) {
            SectionCarouselHeader(
                title = model.title,
                actionLabel = model.actionLabel,
                actionTarget = model.actionTarget,
                onHeaderLinkClick = onHeaderLinkClick,
            )
        }
        // Children are passed in model order; their ids become the LazyRow keys and the values
        // given to onItemClick.
        SectionCarouselSlider(
            listState = listState,
            children = model.children,
            onItemClick = onItemClick,
        )
        // The bottom bar mirrors the top one, with its md inset below instead of above.
        AccentBar(testTag = "section-carousel-bottom-bar", isBottom = true)
    }
}

/** True when there is a non-blank title, or an action label together with its target. */
private fun SectionCarouselModel.hasHeader(): Boolean =
    !title.isNullOrBlank() || (actionLabel != null && actionTarget != null)

/** Header editoriale basato su [SectionTitleWithAction]. */
@Composable
private fun SectionCarouselHeader(
    title: String?,
    actionLabel: String?,
    actionTarget: ArticleAction?,
    onHeaderLinkClick: (ArticleAction) -> Unit,
) {
    // Bottom padding is zero because the parent Column already spaces the header from the slider.
    // onActionClick is null whenever actionTarget is null; when a target is set, the lambda
    // forwards that captured target to onHeaderLinkClick.
    SectionTitleWithAction(
        modifier = Modifier
            .padding(
                start = Spacing.md,
                top = Spacing.md,
                end = Spacing.md,
                bottom = 0.dp,
            ),
        title = title,
        actionLabel = actionLabel,
        onActionClick = actionTarget?.let { { onHeaderLinkClick(it) } },
        titleStyle = MaterialTheme.typography.myContentsSectionHeading,
        titleColor = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * Lays out the card row and, beneath it, the pagination dots, both reading the listState passed in
 * by SectionCarousel.
 */
@Composable
private fun SectionCarouselSlider(
    listState: LazyListState,
    children: List<SectionCarouselChildModel>,
    onItemClick: (itemId: String) -> Unit,
) {
    // The xs spacing is the gap between the card row and the dot bar.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.xs),
    ) {
        // Scroll orizzontale ancorato al bordo sinistro: contentPadding.start = gap laterale
        // card (md).
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("section-carousel-row"),
            state = listState,
            contentPadding =
                PaddingValues(
                    start = Spacing.md,
                    top = 0.dp,
                    end = SectionCarouselDefaults.rowTrailingPadding,
                    bottom = Spacing.sm,
                ),
            horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        ) {
            // The child id is the item key, so ids must be unique within children, because LazyRow
            // rejects duplicate keys. The keys also let an item keep its place when the list
            // changes. Each onClick closes over its own child and reports child.id.
            items(children, key = { it.id }) { child ->
                SectionCarouselChild(child = child, onClick = { onItemClick(child.id) })
            }
        }
        // Dot di paginazione sotto le card; con una sola card non vengono mostrati.
        if (children.isNotEmpty()) {
            // This guard only drops the empty case; PaginationBar itself returns early for a
            // single card, so dots appear only from two cards up.
            PaginationBar(
                state = listState,
                count = children.size,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("section-carousel-dots"),
            )
        }
    }
}

/**
 * Chooses the card composable from the child's concrete model type and passes the same onClick
 * through unchanged. It is internal rather than private, so other code in the module can render a
 * single child.
 */
@Composable
internal fun SectionCarouselChild(
    child: SectionCarouselChildModel,
    onClick: () -> Unit,
) {
    when (child) {
        is SectionCarouselChildModel.AskExpert -> AskExpertCard(model = child, onClick = onClick)
        is SectionCarouselChildModel.Tutorial -> TutorialCard(model = child, onClick = onClick)
    }
}

/**
 * Card "Chiedi all'esperto": sfondo askExpertCardSurface, bordo arrotondato. In ordine:
 * etichetta di sezione in maiuscolo, titolo (max 3 righe) e firma dell'autore in fondo.
 */
@Composable
fun AskExpertCard(
    model: SectionCarouselChildModel.AskExpert,
    onClick: () -> Unit,
) {
    // Modifier order matters here. Clip comes before background and clickable, so the fill and the
    // touch ripple follow the rounded shape, and padding comes after clickable, so the padded edge
    // is tappable too. Width and height are both fixed, so text that does not fit is cut by
    // maxLines and ellipsis instead of growing the card.
    Column(
        modifier = Modifier
            .testTag("section-carousel-ask-expert-card")
            .width(SectionCarouselDefaults.askExpertCardWidth)
            .height(rememberAskExpertCardHeight())
            .clip(SectionCarouselDefaults.askExpertCardShape)
            .background(MaterialTheme.extendedColors.askExpertCardSurface)
            .clickable(onClick = onClick)
            .padding(
                horizontal = SectionCarouselDefaults.askExpertCardPaddingHorizontal,
                vertical = SectionCarouselDefaults.askExpertCardPaddingVertical,
            ),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        // A null or blank label renders nothing, and the Column then has no slot to space for it.
        // The label is uppercased with Kotlin's locale-invariant uppercase(), so "Fisco" becomes
        // "FISCO".
        if (!model.sectionLabel.isNullOrBlank()) {
            Text(
                text = model.sectionLabel.uppercase(),
                style = MaterialTheme.typography.occhiello,
                color = MaterialTheme.colorScheme.onBackground,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The title is capped at ASK_EXPERT_TITLE_MAX_LINES lines with an ellipsis and is skipped
        // when null or blank.
        if (!model.title.isNullOrBlank()) {
            Text(
                text = model.title,
                style = MaterialTheme.typography.askExpertTitle,
                color = MaterialTheme.colorScheme.onBackground,
                maxLines = SectionCarouselDefaults.ASK_EXPERT_TITLE_MAX_LINES,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The spacer only has room to grow because the card height is fixed, and spacedBy(sm)
        // still adds a gap on each side of it.
        Spacer(modifier = Modifier.weight(1f)) // firma in fondo, a prescindere dal # righe titolo
        // The author is passed as the argument of a formatted string resource, so the wording
        // around the name comes from resources. A null or blank author leaves the bottom of the
        // card empty while the spacer still takes up the free space.
        if (!model.author.isNullOrBlank()) {
            Text(
                text = stringResource(
                    R.string.section_carousel_ask_expert_signature,
                    model.author,
                ),
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Normal,
                ),
                color = MaterialTheme.colorScheme.onBackground,
                maxLines = SectionCarouselDefaults.ASK_EXPERT_AUTHOR_MAX_LINES,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Card "Le guide": immagine quadrata in cima (se presente), poi titolo (max 3 righe).
 * La card è interamente cliccabile.
 */
@Composable
fun TutorialCard(
    model: SectionCarouselChildModel.Tutorial,
    onClick: () -> Unit,
) {
    // Unlike the ask-expert card, only the width is fixed, so the height follows the image and the
    // title. clickable sits on the whole Column, so image and text share one tap target.
    Column(
        modifier = Modifier
            .testTag("section-carousel-tutorial-card")
            .width(SectionCarouselDefaults.tutorialCardWidth)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(Spacing.lg),
    ) {
        // With no image URL, the title moves to the top of the card. The title doubles as the
        // image's content description and may itself be null.
        if (!model.imageUrl.isNullOrBlank()) {
            CorriereAsyncImage(
                imageUrl = model.imageUrl,
                contentDescription = model.title,
                modifier = Modifier.fillMaxWidth(),
                aspectRatio = SectionCarouselDefaults.TUTORIAL_CARD_IMAGE_ASPECT_RATIO,
            )
        }
        // The headline-size title is capped at TUTORIAL_TITLE_MAX_LINES lines and is omitted when
        // null or blank.
        if (!model.title.isNullOrBlank()) {
            Text(
                text = model.title,
                style = MaterialTheme.typography.headlineLarge,
                color = MaterialTheme.colorScheme.onBackground,
                maxLines = SectionCarouselDefaults.TUTORIAL_TITLE_MAX_LINES,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Barra di paginazione sotto il carosello: dot inattivo circolare (colorFiletti), dot attivo a
 * capsula (colorSettingsPlaceholder). Mostrata solo con più di una card.
 */
@Composable
private fun PaginationBar(
    state: LazyListState,
    count: Int,
    modifier: Modifier = Modifier,
) {
    // Returning before anything is composed means zero or one card shows no bar at all and takes
    // no height.
    if (count <= 1) return
    // The selected index is read as state from rememberCarouselSelectedDot, given the shared list
    // state and the count, so the dots recompose when that value changes.
    val selectedIndex by rememberCarouselSelectedDot(state, count)

    // Only the top is padded (xs), adding to the slider Column's xs gap. The dots are centred
    // horizontally with a fixed gap and centred vertically, so the round dots line up with the
    // capsule.
    Row(
        modifier = modifier
            // decorazione pura: nessun ruolo/etichetta/focus per TalkBack
            .clearAndSetSemantics { }
            .padding(
                start = 0.dp,
                top = Spacing.xs,
                end = 0.dp,
                bottom = 0.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(
            SectionCarouselDefaults.paginationItemSpacing,
            Alignment.CenterHorizontally,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One Box is drawn per card. For count 3 and selectedIndex 1 this draws circle, capsule,
        // circle; an index outside 0 until count leaves every dot round.
        repeat(count) { index ->
            if (index == selectedIndex) {
                // The active dot keeps the dot height but takes paginationActiveWidth and its own
                // shape, which forms the capsule.
                Box(
                    modifier = Modifier
                        .size(
                            width = SectionCarouselDefaults.paginationActiveWidth,
                            height = SectionCarouselDefaults.paginationDotSize,
                        )
                        .clip(SectionCarouselDefaults.paginationActiveShape)
                        .background(MaterialTheme.extendedColors.colorSettingsPlaceholder),
                )
            } else {
                // Inactive dots are square boxes of paginationDotSize clipped to a circle.
                Box(
                    modifier = Modifier
                        .size(SectionCarouselDefaults.paginationDotSize)
                        .clip(CircleShape)
                        .background(MaterialTheme.extendedColors.colorFiletti),
                )
            }
        }
    }
}

/** Barra accento nei bordi (top/bottom), full-width con padding [md]. */
@Composable
private fun AccentBar(
    testTag: String,
    isBottom: Boolean,
) {
    // The outer Box carries the inset: the top bar gets md above and none below, the bottom bar
    // the reverse, plus md on each side. This lines the bar up with the header and with the row's
    // md start padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Spacing.md,
                top = if (isBottom) 0.dp else Spacing.md,
                end = Spacing.md,
                bottom = if (isBottom) Spacing.md else 0.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The bar has no content, so heightIn(min) gives it exactly accentBarHeight. It is rounded
        // and filled with colorAccent, and the test tag sits on this inner box.
        Box(
            modifier = Modifier
                .testTag(testTag)
                .fillMaxWidth()
                .heightIn(min = SectionCarouselDefaults.accentBarHeight)
                .clip(RoundedCornerShape(SectionCarouselDefaults.accentBarCornerRadius))
                .background(MaterialTheme.extendedColors.colorAccent),
        )
    }
}

// ═══════════════════════════════════════════════════════════════════════════════════════════
// Previews
// ═══════════════════════════════════════════════════════════════════════════════════════════

private val PREVIEW_TUTORIAL_MODEL = SectionCarouselModel(
    id = "preview-tutorial",
    title = "Le guide",
    actionLabel = "Vedi tutte le guide",
    actionTarget = ArticleAction(ActionType.WEBVIEW, "https://example"),
    children =
        listOf(
            SectionCarouselChildModel.Tutorial(
                id = "tut-1",
                title = "Compravendita immobili",
                imageUrl = null,
            ),
            SectionCarouselChildModel.Tutorial(
                id = "tut-2",
                title = "Fattura elettronica cos'è e come funziona",
                imageUrl = null,
            ),
            SectionCarouselChildModel.Tutorial(
                id = "tut-3",
                title = "Vaccinazioni consigliate negli adulti",
                imageUrl = null,
            ),
        ),
    style = null,
)

/**
 * This ask-expert sample has three children and a header built from both a title and an action;
 * its null style keeps the background transparent.
 */
private val PREVIEW_ASK_EXPERT_MODEL = SectionCarouselModel(
    id = "preview-ask-expert",
    title = "Chiedi all'esperto",
    actionLabel = "Vai alla sezione",
    actionTarget = ArticleAction(ActionType.WEBVIEW, "https://example"),
    children =
        listOf(
            SectionCarouselChildModel.AskExpert(
                id = "ax-1",
                title = "Regime fiscale della Rendita integrativa temporanea",
                sectionLabel = "Fisco",
                author = "Luca Bianchi",
            ),
            SectionCarouselChildModel.AskExpert(
                id = "ax-2",
                title = "Indennità di occupazione dopo Sentenza di sfratto",
                sectionLabel = "Dichiarazione",
                author = "Luca Bianchi",
            ),
            SectionCarouselChildModel.AskExpert(
                id = "ax-3",
                title = "Allergie stagionali e bambini.",
                sectionLabel = "Pediatria",
                author = "Mario Verdi",
            ),
        ),
    style = null,
)

/**
 * Renders the ask-expert sample in the light theme inside a 400dp-wide frame.
 */
@Preview(widthDp = 400, showBackground = true, name = "SectionCarousel · AskExpert (light)")
@Composable
private fun SectionCarouselAskExpertPreview() {
    CorriereTheme(darkTheme = false) {
        SectionCarousel(
            model = PREVIEW_ASK_EXPERT_MODEL,
            onItemClick = { _: String -> },
            onHeaderLinkClick = { _: ArticleAction -> },
        )
    }
}

@Preview(widthDp = 400, showBackground = true, name = "SectionCarousel · Tutorial (light)")
@Composable
private fun SectionCarouselTutorialPreview() {
    CorriereTheme(darkTheme = false) {
        SectionCarousel(
            model = PREVIEW_TUTORIAL_MODEL,
            onItemClick = { _: String -> },
            onHeaderLinkClick = { _: ArticleAction -> },
        )
    }
}

@Preview(widthDp = 400, showBackground = true, name = "SectionCarousel · mixed (dark)")
@Composable
private fun SectionCarouselMixedDarkPreview() {
    // Takes the first child of each sample model so that one row shows both card kinds. Because
    // actionLabel and actionTarget are null, the header rests only on the title.
    val mixedModel = SectionCarouselModel(
        id = "preview-mixed",
        title = "Approfondimenti",
        actionLabel = null,
        actionTarget = null,
        children =
            listOf(
                PREVIEW_ASK_EXPERT_MODEL.children[0],
                PREVIEW_TUTORIAL_MODEL.children[0],
            ),
        style = null,
    )
    CorriereTheme(darkTheme = true) {
        SectionCarousel(
            model = mixedModel,
            onItemClick = { _: String -> },
            onHeaderLinkClick = { _: ArticleAction -> },
        )
    }
}

@Preview(widthDp = 400, showBackground = true, name = "SectionCarousel · no header (light)")
@Composable
private fun SectionCarouselNoHeaderPreview() {
    // Copying the tutorial sample with title, action label and target all null makes hasHeader
    // false, so only the bars, cards and dots appear.
    CorriereTheme(darkTheme = false) {
        SectionCarousel(
            model =
                PREVIEW_TUTORIAL_MODEL.copy(
                    id = "preview-tutorial-noheader",
                    title = null,
                    actionLabel = null,
                    actionTarget = null,
                ),
            onItemClick = { _: String -> },
            onHeaderLinkClick = { _: ArticleAction -> },
        )
    }
}

/**
 * Renders a single ask-expert card on its own, outside any row and without the pagination dots.
 */
@Preview(widthDp = 400, showBackground = true, name = "AskExpertCard (light)")
@Composable
private fun AskExpertCardPreview() {
    val expert = SectionCarouselChildModel.AskExpert(
        id = "ax-card",
        title = "Regime fiscale della Rendita integrativa temporanea",
        sectionLabel = "Fisco",
        author = "Dell'avvocato Luca Bianchi",
    )
    CorriereTheme(darkTheme = false) {
        AskExpertCard(model = expert, onClick = {})
    }
}

/**
 * Shows a lone tutorial card; its imageUrl is null, so only the title is drawn.
 */
@Preview(widthDp = 400, showBackground = true, name = "TutorialCard (light)")
@Composable
private fun TutorialCardPreview() {
    val tutorial = SectionCarouselChildModel.Tutorial(
        id = "tut-card",
        title = "Compravendita immobili",
        imageUrl = null,
    )
    CorriereTheme(darkTheme = false) {
        TutorialCard(model = tutorial, onClick = {})
    }
}

/**
 * This card has a longer title and no image; whether the title wraps or ends in an ellipsis
 * depends on tutorialCardWidth and TUTORIAL_TITLE_MAX_LINES.
 */
@Preview(widthDp = 400, showBackground = true, name = "TutorialCard · no image (light)")
@Composable
private fun TutorialCardNoImagePreview() {
    val tutorial = SectionCarouselChildModel.Tutorial(
        id = "tut-card-noimg",
        title = "Fattura elettronica cos'è e come funziona",
        imageUrl = null,
    )
    CorriereTheme(darkTheme = false) {
        TutorialCard(model = tutorial, onClick = {})
    }
}
