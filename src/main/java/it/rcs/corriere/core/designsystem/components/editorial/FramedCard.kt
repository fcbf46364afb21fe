/*
 * Renders an editorial feed card that frames an article image and centres its title, signature and
 * related links in one clickable column. FramedCard stacks the private pieces top to bottom: the
 * accent TopFiletto, FramedMediaBlock, TitleAndSignature (which calls FramedSignatureRow) and,
 * when the model has related items, RelatedBlock. All data comes from a FramedCardModel, and each
 * interaction is reported back as an id through the caller's callbacks. The card keeps no state of
 * its own: the bookmark icon follows the isBookmarked flag the caller passes in. The preview
 * functions at the end render the card in light, dark, no-label and OnDark variants from a shared
 * sample model.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorriereDottedDivider
import it.rcs.corriere.core.designsystem.atoms.CorriereTestatinaGrafica
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.FramedCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.RelatedArticleModel
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.molecules.BulletedRelatedItem
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.framedCardTitle
import it.rcs.corriere.core.designsystem.util.noRippleClickable
import it.rcs.corriere.core.domain.feed.FeedCardBylineRule

/**
 * `FramedCard` — editorial card che incornicia immagine + titolo.
 *
 * Filetto accent in cima, media block (lead image, o slider se ci sono
 * almeno due immagini) con cornice bg-colored al bordo inferiore, label
 * centrata in maiuscolo accent e/o testatina grafica, baffetto accent,
 * titolo center-aligned, signature row (autore + audio + bookmark) e
 * blocco "related" con divider tratteggiato.
 */
@Composable
fun FramedCard(
    model: FramedCardModel,
    onArticleClick: (articleId: String) -> Unit,
    onAudioClick: (articleId: String) -> Unit,
    onBookmarkClick: (articleId: String) -> Unit,
    onRelatedClick: (linkedId: String) -> Unit,
    modifier: Modifier = Modifier,
    onPhotoClick: (articleId: String) -> Unit = onArticleClick,
    isBookmarked: Boolean = false,
    appearance: FeedItemAppearance = FeedItemAppearance.Default,
    imageContent: @Composable (ArticleImageModel) -> Unit = { image ->
        if (model.sliderImages.size >= MIN_SLIDER_IMAGES) {
            // Almeno due immagini: slider; altrimenti lead image singola.
            CorriereImageSlider(images = model.sliderImages)
        } else {
            // With fewer than MIN_SLIDER_IMAGES slider images, the default draws only the image
            // passed in by FramedMediaBlock, which is model.image. Once the threshold is reached,
            // it uses model.sliderImages and ignores that argument.
            EditorialLeadImage(model = image)
        }
    }
) {
    // The lambda is rebuilt only when the callback or the model changes, so the clickable modifier
    // below gets the same instance on each recomposition. The id is read from the model captured
    // in the key.
    val openArticlePage = remember(onArticleClick, model) {
        { onArticleClick(model.id) }
    }
    // Horizontal padding comes after the clickable modifier, so the padded margins still respond
    // to taps. CenterHorizontally centres the fixed-width baffetto and the other narrower
    // children.
    Column(
        modifier = modifier
            .testTag("framed-card-root")
            .fillMaxWidth()
            .noRippleClickable(onClick = openArticlePage)
            .padding(
                horizontal = Spacing.feedHorizontal,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Filetto pieno accent in cima.
        TopFiletto()
        // This is the gap between the top filetto and the media block, given as an explicit Spacer
        // because the outer Column has no spacedBy arrangement.
        Spacer(Modifier.height(Spacing.xxl))
        // Media block: immagine + cornice al bordo inferiore.
        val openPhotoPage = remember(onPhotoClick, model) {
            { onPhotoClick(model.id) }
        }
        // FramedMediaBlock has its own click handler, which reports to onPhotoClick. Since
        // onPhotoClick defaults to onArticleClick, a tap on the photo opens the same article
        // unless the caller supplies a separate handler.
        FramedMediaBlock(
            image = model.image,
            onPhotoClick = openPhotoPage,
            imageContent = imageContent,
        )
        // Label, titolo e signature; related solo se presenti.
        TitleAndSignature(
            model = model,
            onAudioClick = onAudioClick,
            onBookmarkClick = onBookmarkClick,
            isBookmarked = isBookmarked,
            appearance = appearance,
        )
        // With an empty related list no divider or spacing is emitted, so the card ends after the
        // signature row's bottom padding.
        if (model.related.isNotEmpty()) {
            RelatedBlock(
                related = model.related,
                onRelatedClick = onRelatedClick,
                appearance = appearance,
            )
        }
    }
}

@Composable
private fun TopFiletto() {
    // clip comes before background, so the accent fill is cut to the rounded shape; in the other
    // order the square corners would show.
    Box(
        modifier = Modifier
            .testTag("framed-card-top-filetto")
            .fillMaxWidth()
            .height(FramedCardDefaults.TopFilettoThickness)
            .clip(RoundedCornerShape(FramedCardDefaults.TopFilettoCornerRadius))
            .background(MaterialTheme.extendedColors.colorAccent),
    )
}

@Composable
private fun FramedMediaBlock(
    image: ArticleImageModel,
    onPhotoClick: () -> Unit,
    imageContent: @Composable (ArticleImageModel) -> Unit,
) {
    // Box stacks its children in declaration order. The image goes in first, so the cornice
    // declared after it is drawn over the image's bottom edge.
    Box(
        modifier = Modifier
            .testTag("framed-card-media-block")
            .fillMaxWidth()
            .noRippleClickable(onClick = onPhotoClick),
    ) {
        // The image fills the Box and sets its height. The cornice below is aligned to
        // BottomCenter of that height, so it always sits on the image's lower edge, whatever the
        // aspect ratio.
        imageContent(image)
        // Cornice bg-colored al bordo inferiore della foto: stacca dall'
        // area sotto (background dell'app) creando l'effetto "incorniciato".
        Box(
            modifier = Modifier
                .testTag("framed-card-cornice")
                .align(Alignment.BottomCenter)
                .padding(horizontal = FramedCardDefaults.CorniceSideInset)
                .fillMaxWidth()
                .height(FramedCardDefaults.CorniceHeight)
                .clip(
                    RoundedCornerShape(
                        topStart = FramedCardDefaults.CorniceCornerRadius,
                        topEnd = FramedCardDefaults.CorniceCornerRadius,
                    ),
                )
                .background(MaterialTheme.colorScheme.background),
        )
    }
}

@Composable
private fun TitleAndSignature(
    model: FramedCardModel,
    onAudioClick: (articleId: String) -> Unit,
    onBookmarkClick: (articleId: String) -> Unit,
    isBookmarked: Boolean,
    appearance: FeedItemAppearance,
) {
    // spacedBy places an Spacing.xl gap only between children that are actually emitted. A missing
    // label or testatina therefore leaves no empty gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Spacing.xxl),
        verticalArrangement = Arrangement.spacedBy(Spacing.xl),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Label centrata in maiuscolo accent, se presente.
        val centerLabel = model.centerLabel
        // isNullOrBlank hides the label for null, empty or whitespace-only text.
        if (!centerLabel.isNullOrBlank()) {
            // The uppercase string is cached per label value. For example, "Cosa è andato storto?"
            // becomes "COSA È ANDATO STORTO?".
            val labelUppercase = remember(centerLabel) { centerLabel.uppercase() }
            Text(
                text = labelUppercase,
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.extendedColors.colorAccent,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .testTag("framed-card-center-label")
                    .fillMaxWidth(),
            )
        }
        // Testatina grafica del backend, se presente.
        val testatinaLogoUrl = model.testatinaLogoUrl
        // A null or blank logo URL skips the testatina entirely, so label and testatina can appear
        // alone, together or not at all.
        if (!testatinaLogoUrl.isNullOrBlank()) {
            // The content description uses centerLabel whenever it is non-null, even if blank, and
            // falls back to the title, or to an empty string when the title is null too.
            CorriereTestatinaGrafica(
                logoUrl = testatinaLogoUrl,
                contentDescription = model.centerLabel ?: model.title.orEmpty(),
                modifier = Modifier.testTag("framed-card-testatina"),
            )
        }
        // Filetto decorativo sopra il titolo (baffetto accent).
        Box(
            modifier = Modifier
                .testTag("framed-card-baffetto")
                .width(FramedCardDefaults.BaffettoWidth)
                .height(FramedCardDefaults.BaffettoHeight)
                .background(
                    MaterialTheme.extendedColors.colorAccent.copy(
                        alpha = FramedCardDefaults.BaffettoAlpha,
                    ),
                ),
        )
        // Titolo center-aligned.
        ArticleTitle(
            title = model.title,
            titleHtml = model.titleHtml,
            style = MaterialTheme.typography.framedCardTitle,
            color = appearance.textColor(),
            modifier = Modifier
                .testTag("framed-card-title")
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
        // The row is always called here, and it decides on its own whether to draw anything.
        FramedSignatureRow(
            articleId = model.id,
            authorName = model.authorName,
            showAudio = model.showAudioAction,
            showBookmark = model.showBookmarkAction,
            onAudioClick = onAudioClick,
            onBookmarkClick = onBookmarkClick,
            isBookmarked = isBookmarked,
            appearance = appearance,
        )
    }
}

/**
 * Signature row FramedCard: byline + audio + bookmark.
 */
@Composable
private fun FramedSignatureRow(
    articleId: String,
    authorName: String?,
    showAudio: Boolean,
    showBookmark: Boolean,
    onAudioClick: (articleId: String) -> Unit,
    onBookmarkClick: (articleId: String) -> Unit,
    isBookmarked: Boolean,
    appearance: FeedItemAppearance,
) {
    // The row returns early only when all three are missing. For example, with no renderable
    // author and showAudio false but showBookmark true, the row still draws, holding just the
    // bookmark button.
    if (!FeedCardBylineRule.hasRenderableAuthor(authorName) && !showAudio && !showBookmark) return
    // FlowRow moves items to a new line when they do not fit the width. Each line is centred, and
    // lines are separated by Spacing.xs.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            Spacing.sm,
            androidx.compose.ui.Alignment.CenterHorizontally,
        ),
        verticalArrangement = Arrangement.spacedBy(Spacing.xs),
        itemVerticalAlignment = Alignment.CenterVertically,
    ) {
        // Byline (vedi `molecules/AuthorSignature`).
        if (FeedCardBylineRule.hasRenderableAuthor(authorName) && authorName != null) {
            // FeedCardBylineRule decides whether a name counts as renderable, and the explicit
            // null check lets authorName be passed as a non-null String.
            AuthorSignature(authorName = authorName, appearance = appearance)
        }
        // Audio and bookmark sit in one inner Row, so FlowRow wraps them as a single item and
        // never separates them onto different lines.
        if (showAudio || showBookmark) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Spacing.base),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showAudio) {
                    // The lambda is remembered per callback and article id, so the button keeps a
                    // stable onClick across recompositions.
                    val onAudio = remember(onAudioClick, articleId) {
                        { onAudioClick(articleId) }
                    }
                    CorriereActionIconButton(
                        onClick = onAudio,
                        painter = painterResource(R.drawable.ic_headphones),
                        contentDescription = stringResource(R.string.ds_cd_listen_audio),
                        modifier = Modifier.testTag("framed-card-audio"),
                    )
                }
                if (showBookmark) {
                    val onBookmark = remember(onBookmarkClick, articleId) {
                        { onBookmarkClick(articleId) }
                    }
                    // isBookmarked switches the icon and the accessibility description together,
                    // so the spoken action always matches the icon on screen.
                    CorriereActionIconButton(
                        onClick = onBookmark,
                        painter = painterResource(
                            if (isBookmarked) R.drawable.ic_bookmark_added
                            else R.drawable.icon_bookmark_add,
                        ),
                        contentDescription = stringResource(
                            if (isBookmarked) R.string.ds_cd_remove_article_bookmark
                            else R.string.ds_cd_save_article,
                        ),
                        modifier = Modifier.testTag("framed-card-bookmark"),
                    )
                }
            }
        }
    }
}

@Composable
private fun RelatedBlock(
    related: List<RelatedArticleModel>,
    onRelatedClick: (linkedId: String) -> Unit,
    appearance: FeedItemAppearance,
) {
    // Related items are start-aligned, unlike the centred content above, and are separated by
    // Spacing.lg.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.lg),
        horizontalAlignment = Alignment.Start,
    ) {
        // The dotted divider has a fixed width, not the full width, and sits at the start edge
        // because of the Column's alignment.
        CorriereDottedDivider(
            modifier = Modifier.width(FramedCardDefaults.RelatedDividerWidth),
        )
        // Each item reports its own id through onRelatedClick, and every item carries the same
        // test tag, so tests find them as a group.
        related.forEach { item ->
            BulletedRelatedItem(
                title = item.title,
                titleHtml = item.titleHtml,
                iconType = item.iconType,
                authorName = item.authorName,
                appearance = appearance,
                onClick = remember(onRelatedClick, item) { { onRelatedClick(item.id) } },
                modifier = Modifier.testTag("framed-card-related-item"),
            )
        }
    }
}

// ============================================================================
// PREVIEWS — Standard / No label / Dark / On-dark
// ============================================================================

@Preview(
    name = "FramedCard / standard / light",
    showBackground = true,
    widthDp = 360,
    heightDp = 1100,
)
/**
 * This is the baseline preview: light theme, default appearance and the full sample model with
 * label, testatina, author and one related item.
 */
@Composable
private fun FramedCardStandardLightPreview() {
    CorriereTheme(darkTheme = false) {
        FramedCard(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview(
    name = "FramedCard / no label / light",
    showBackground = true,
    widthDp = 360,
    heightDp = 1100,
)
/**
 * Only centerLabel is removed here, so the testatina still shows and takes over as the first
 * element above the baffetto.
 */
@Composable
private fun FramedCardNoLabelLightPreview() {
    CorriereTheme(darkTheme = false) {
        FramedCard(
            model = PREVIEW_MODEL.copy(centerLabel = null),
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview(
    name = "FramedCard / dark",
    showBackground = true,
    widthDp = 360,
    heightDp = 1100,
)
/**
 * Same model in the dark theme, to check the accent and background colours, including the cornice,
 * which uses colorScheme.background.
 */
@Composable
private fun FramedCardDarkPreview() {
    CorriereTheme(darkTheme = true) {
        FramedCard(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview(
    name = "FramedCard / on-dark / light",
    showBackground = true,
    widthDp = 360,
    heightDp = 1100,
)
/**
 * The light theme is combined with FeedItemAppearance.OnDark, so only the appearance-driven text
 * colours of title, byline and related items change.
 */
@Composable
private fun FramedCardOnDarkPreview() {
    CorriereTheme(darkTheme = false) {
        FramedCard(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
            appearance = FeedItemAppearance.OnDark,
        )
    }
}

/**
 * This is the sample model shared by every preview. It has a single related entry, so RelatedBlock
 * renders exactly one item.
 */
private val PREVIEW_MODEL = FramedCardModel(
    id = "framed-1",
    image = ArticleImageModel(
        url = "",
        aspectRatio = AspectRatio.Ratio16x9,
    ),
    centerLabel = "Cosa è andato storto?",
    title = "La lunga crisi del governo e l'ombra delle elezioni anticipate",
    authorName = "Giulia Neri",
    testatinaLogoUrl = "https://preview.local/testatina.png",
    related = listOf(
        RelatedArticleModel(
            id = "rel-1",
            title = "Le tappe della crisi",
        ),
    ),
)
