/*
 * Renders an editorial blog band as a full-width column with an accent rule, a section title, and
 * a horizontal carousel of fixed-width blog cards. Data flows one way: BlogBand takes a
 * BlogBandModel and hands each BlogItemModel to BlogCard. BlogCard splits each item into a label
 * pill, an author row, an optional title and a date label. Clicks flow back through two callbacks:
 * a card reports its post id through onPostClick, and the header action calls onHeaderClick. The
 * only state kept is a remembered click lambda per card, and two previews render one sample model
 * under the light and dark themes.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.atoms.CorriereDoubleFilettoAccent
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.BlogBandModel
import it.rcs.corriere.core.designsystem.components.editorial.model.BlogItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.CompositeSectionHeaderModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.molecules.HorizontalCardCarousel
import it.rcs.corriere.core.designsystem.molecules.SectionTitleWithAction
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor

/**
 * Molecule (editorial): band blog orizzontale.
 * Header con doppio filetto + titolo con azione opzionale (se c'è un link label) + carosello [BlogCard].
 */
@Composable
fun BlogBand(
    model: BlogBandModel,
    onPostClick: (String) -> Unit,
    onHeaderClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background is resolved from the model style using the current dark-mode flag, and a null
    // style leaves the band transparent so the parent surface shows through.
    Column(
        modifier = modifier
            .testTag("blog-band-root")
            .fillMaxWidth()
            .background(model.style?.toBackgroundColor(MaterialTheme.isDark) ?: Color.Transparent),
        verticalArrangement = Arrangement.spacedBy(Spacing.md)
    ) {
        CorriereDoubleFilettoAccent()

        // The label is read once so that a single null check decides both whether a label is
        // passed and whether onHeaderClick is wired, and a null linkLabel gives the title neither
        // a label nor a click handler.
        val headerActionLabel = model.header.linkLabel
        SectionTitleWithAction(
            title = model.header.title,
            modifier = Modifier.padding(horizontal = Spacing.feedHorizontal),
            actionLabel = headerActionLabel,
            onActionClick = if (headerActionLabel != null) onHeaderClick else null
        )

        // Each item is keyed by its id, the same id a card reports back through onPostClick, and
        // the horizontal padding matches the header's so the first card lines up with the title.
        HorizontalCardCarousel(
            items = model.items,
            contentPadding = PaddingValues(horizontal = Spacing.feedHorizontal),
            itemSpacing = Spacing.base,
            itemKey = { it.id }
        ) { post ->
            // `onClick` cambia solo quando cambia il post o il callback → `BlogCard` può
            // saltare la ricomposizione durante lo scorrimento del carosello.
            val onCardClick = remember(onPostClick, post) { { onPostClick(post.id) } }
            // Only the post id leaves the card through the remembered lambda, so the caller never
            // receives the whole item.
            BlogCard(
                item = post,
                onClick = onCardClick
            )
        }
    }
}

/**
 * Card blog a larghezza fissa (dimensioni in [BlogBandDefaults]).
 * Interna: [BlogLabelPill] + [BlogAuthorRow] + titolo opzionale + data.
 */
@Composable
private fun BlogCard(
    item: BlogItemModel,
    onClick: () -> Unit
) {
    // The clip and the border share one shape, so the outline and the clipped content follow the
    // same rounded corners.
    val cardShape = RoundedCornerShape(BlogBandDefaults.CardCornerRadius)
    // Modifier order matters here: clip comes before clickable so the touch feedback is cut to the
    // rounded shape, and padding comes last so the padded area is part of the touch target while
    // the content is inset.
    Column(
        modifier = Modifier
            .testTag("blog-band-item")
            .width(BlogBandDefaults.CardWidth)
            .clip(cardShape)
            .border(
                width = BlogBandDefaults.CardBorder,
                color = MaterialTheme.extendedColors.colorFiletti,
                shape = cardShape
            )
            .clickable(onClick = onClick)
            .padding(
                start = BlogBandDefaults.CardPaddingHorizontal,
                top = BlogBandDefaults.CardPaddingTop,
                end = BlogBandDefaults.CardPaddingHorizontal,
                bottom = BlogBandDefaults.CardPaddingBottom
            ),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm)
    ) {
        BlogLabelPill(label = item.blogLabel)
        BlogAuthorRow(
            authorName = item.authorName,
            authorAvatar = item.authorAvatar
        )

        // isNullOrBlank skips null, empty and whitespace-only titles, so a title of "  " adds no
        // Text and no extra spacedBy gap, and the check also narrows title to a non-null String
        // for the call below.
        if (!item.title.isNullOrBlank()) {
            Text(
                text = item.title,
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleLarge,
                maxLines = BlogBandDefaults.TITLE_MAX_LINES,
                overflow = TextOverflow.Ellipsis
            )
        }

        // The date label is always shown and has no maxLines, so a long label wraps instead of
        // being truncated.
        Text(
            text = item.publishedAtLabel,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )

    }
}

/**
 * Pill a tutta larghezza con il nome del blog, centrato su una riga.
 */
@Composable
private fun BlogLabelPill(label: String) {
    // The pill has a fixed height, so its label is held to one line and ellipsized, and clipping
    // before the background rounds the fill to the pill shape.
    val pillShape = RoundedCornerShape(BlogBandDefaults.BlogPillCornerRadius)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(BlogBandDefaults.BlogPillHeight)
            .clip(pillShape)
            .background(MaterialTheme.extendedColors.colorChipBackground),
        contentAlignment = Alignment.Center
    ) {
        // The horizontal padding keeps an ellipsized label away from the rounded ends of the pill.
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = Spacing.sm),
            color = MaterialTheme.extendedColors.colorAccent,
            style = MaterialTheme.typography.labelLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Riga autore: avatar circolare (solo se presente) + firma.
 */
@Composable
private fun BlogAuthorRow(
    authorName: String,
    authorAvatar: ArticleImageModel?
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without an avatar the row holds only the signature, which then starts at the card's
        // content edge with no leading gap.
        if (authorAvatar != null) {
            Box(
                modifier = Modifier
                    .size(BlogBandDefaults.AvatarSize)
                    .clip(CircleShape)
            ) {
                // The avatar is shown inside a fixed-size box clipped to a circle, with the image
                // taking the full box width and the author name passed along with the URL.
                CorriereAsyncImage(
                    authorAvatar.url,
                    authorName,
                    Modifier.fillMaxWidth(),
                    1f
                )
            }
        }
        AuthorSignature(authorName)
    }
}

/**
 * The sample data is shared by both previews: the header has a link label, so the title action
 * appears, and the three items have distinct ids so each carousel key is unique.
 */
private val PREVIEW_MODEL = BlogBandModel(
    header = CompositeSectionHeaderModel(
        title = "Blog & forum",
        linkLabel = "Tutti i blog"
    ),
    items = listOf(
        BlogItemModel(
            id = "blog-1",
            blogLabel = "HEAVY RIDER",
            authorName = "Paolo Rossi",
            title = "La nuova generazione di moto elettriche in prova",
            publishedAtLabel = "26 MARZO 2025"
        ),
        BlogItemModel(
            id = "blog-2",
            blogLabel = "TELE VISIONI",
            authorName = "Claudia Bianchi",
            title = "Cosa vedere in tv questa settimana",
            publishedAtLabel = "25 MARZO 2025"
        ),
        BlogItemModel(
            id = "blog-3",
            blogLabel = "VIAGGI",
            authorName = "Marco Verdi",
            title = "Le cinque mete imperdibili della primavera",
            publishedAtLabel = "24 MARZO 2025"
        )
    )
)

/**
 * The light and dark previews differ only in the darkTheme flag, which switches the theme colors
 * the band and its cards read.
 */
@Preview(showBackground = true)
@Composable
private fun BlogBandLightPreview() {
    CorriereTheme(darkTheme = false) {
        BlogBand(
            model = PREVIEW_MODEL,
            onPostClick = {},
            onHeaderClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun BlogBandDarkPreview() {
    CorriereTheme(darkTheme = true) {
        BlogBand(
            model = PREVIEW_MODEL,
            onPostClick = {},
            onHeaderClick = {}
        )
    }
}
