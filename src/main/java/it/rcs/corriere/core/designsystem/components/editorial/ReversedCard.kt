/*
 * Renders one reversed editorial card for the feed as a vertical stack: an optional label chip and
 * masthead logo, the title with a signature row, a media block, an optional caption and an
 * optional list of related articles. ReversedCard is the only public entry point. It reads the
 * model and hands each slice to a private composable, passing the click callbacks down unchanged
 * so that each one reports an article id. The same appearance value sets the colours of the title,
 * caption, signature and related items. The previews at the end show a light theme, a dark theme
 * and the on-dark variant.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorriereDottedDivider
import it.rcs.corriere.core.designsystem.atoms.CorrierePlayPillButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTestatinaGrafica
import it.rcs.corriere.core.designsystem.atoms.PlayPillVariant
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleLabelModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.RelatedArticleModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ReversedCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoBadgeModel
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelChip
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelStyle
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.molecules.BulletedRelatedItem
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereShapes
import it.rcs.corriere.core.designsystem.theme.didascaliaFeed
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.util.noRippleClickable
import it.rcs.corriere.core.domain.feed.FeedCardBylineRule

/**
 * Reversed-card per il feed, con spaziatura verticale `Spacing.md`.
 * Layout: label → testatina grafica → titolo → firma → media/slider → didascalia → correlati.
 *
 * **Controllo:** con ≥2 [ReversedCardModel.sliderImages] si rende uno slider; altrimenti [EditorialLeadImage]
 * su [ReversedCardModel.image].
 */
@Composable
fun ReversedCard(
    model: ReversedCardModel,
    onArticleClick: (String) -> Unit,
    onAudioClick: (String) -> Unit,
    onBookmarkClick: (String) -> Unit,
    onRelatedClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onPhotoClick: (String) -> Unit = onArticleClick,
    isBookmarked: Boolean = false,
    appearance: FeedItemAppearance = FeedItemAppearance.Default,
    imageContent: @Composable (ArticleImageModel) -> Unit = { image ->
        if (model.sliderImages.size >= MIN_SLIDER_IMAGES) {
            // The slider branch ignores the image parameter and reads model.sliderImages from the
            // enclosing function, so a custom imageContent must repeat this check itself if it
            // wants the slider.
            CorriereImageSlider(images = model.sliderImages)
        } else {
            EditorialLeadImage(model = image)
        }
    },
) {
    // The clickable comes before the padding, so the tap area that opens the article also covers
    // the horizontal feed padding. Elements inside the card with their own click handlers (photo,
    // audio, bookmark, related items) send their own ids instead.
    Column(
        modifier = modifier
            .testTag("reversed-card-root")
            .fillMaxWidth()
            .noRippleClickable { onArticleClick(model.id) }
            .padding(horizontal = Spacing.feedHorizontal),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        // The label and the masthead are separate children of the Column, so spacedBy(Spacing.md)
        // puts a gap between them when both are shown.
        LabelSlot(model = model)
        TitleAndSignatureBlock(
            model = model,
            onAudioClick = onAudioClick,
            onBookmarkClick = onBookmarkClick,
            isBookmarked = isBookmarked,
            appearance = appearance,
        )
        // onPhotoClick is passed only when a video badge exists. Without a badge the media has no
        // click of its own, and a tap falls through to the card's article click.
        MediaWithBadge(
            model = model.image,
            videoBadge = model.videoBadge,
            onPhotoClick = if (model.videoBadge != null) ({ onPhotoClick(model.id) }) else null,
            imageContent = imageContent,
        )
        // Didascalia visibile solo su singola immagine editoriale; con slider (≥2) resta nascosta.
        val caption = model.image.caption
        // The caption uses the same threshold as the default imageContent. For example, with one
        // slider image and a caption of "Foto" the caption shows, while with three slider images
        // it stays hidden even if a caption is set.
        if (model.sliderImages.size < MIN_SLIDER_IMAGES && caption != null && caption.isNotBlank()) {
            val didascaliaText = rememberCaptionAnnotatedString(caption = caption)
            val didascaliaStyle = MaterialTheme.typography.didascaliaFeed
            // This when is used as an expression, so it must cover every FeedItemAppearance case.
            // Adding a new appearance will require a caption colour here.
            val didascaliaColor = when (appearance) {
                FeedItemAppearance.Default -> MaterialTheme.extendedColors.colorDidascalia
                FeedItemAppearance.OnDark -> appearance.textColor()
            }
            Text(
                text = didascaliaText,
                modifier = Modifier.testTag("reversed-card-caption"),
                style = didascaliaStyle,
                color = didascaliaColor,
            )
        }
        // RelatedBlock always draws a dotted divider first, so this check stops a lone divider
        // from appearing when there are no related articles.
        if (model.related.isNotEmpty()) {
            RelatedBlock(
                related = model.related,
                onRelatedClick = onRelatedClick,
                appearance = appearance,
            )
        }
    }
}

/** Slot superiore: etichetta e/o testatina grafica. */
@Composable
private fun LabelSlot(model: ReversedCardModel) {
    val label = model.label
    if (label != null) {
        ArticleLabelChip(
            text = label.text,
            style = label.style,
            modifier = Modifier.testTag("reversed-card-label"),
        )
    }
    val logoUrl = model.testatinaLogoUrl
    // The chip and the logo are independent, so a model can show both, either one or neither.
    if (!logoUrl.isNullOrBlank()) {
        // The content description falls back in order from the label text to the section to the
        // title and finally to an empty string. For example, with no label and the section
        // "Cronaca", the logo is described as "Cronaca".
        CorriereTestatinaGrafica(
            logoUrl = logoUrl,
            modifier = Modifier.testTag("reversed-card-testatina"),
            contentDescription = label?.text ?: model.section ?: model.title.orEmpty(),
        )
    }
}

/**
 * Groups the title and the signature row with a smaller Spacing.sm gap, so they read as one unit
 * inside the card's wider Spacing.md stack.
 */
@Composable
private fun TitleAndSignatureBlock(
    model: ReversedCardModel,
    onAudioClick: (String) -> Unit,
    onBookmarkClick: (String) -> Unit,
    isBookmarked: Boolean,
    appearance: FeedItemAppearance,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        ArticleTitle(
            title = model.title,
            titleHtml = model.titleHtml,
            modifier = Modifier
                .testTag("reversed-card-title")
                .then(
                    // Con un allineamento forzato il titolo occupa tutta la larghezza per
                    // applicare il TextAlign; altrimenti resta a larghezza intrinseca.
                    if (model.titleAlignment != null) Modifier.fillMaxWidth() else Modifier,
                ),
            style = feedOpeningTitleStyle(),
            color = appearance.reversedCardTitleColor(),
            textAlign = model.titleAlignment,
        )
        SignatureRow(
            articleId = model.id,
            authorName = model.authorName,
            showAudioAction = model.showAudioAction,
            showBookmarkAction = model.showBookmarkAction,
            onAudioClick = onAudioClick,
            onBookmarkClick = onBookmarkClick,
            isBookmarked = isBookmarked,
            appearance = appearance,
        )
    }
}

/**
 * Builds the media box. The clip to CorriereShapes.large and the photo click are both tied to the
 * video badge, and imageContent decides whether a single image or a slider is drawn.
 */
@Composable
private fun MediaWithBadge(
    model: ArticleImageModel,
    videoBadge: VideoBadgeModel?,
    onPhotoClick: (() -> Unit)?,
    imageContent: @Composable (ArticleImageModel) -> Unit,
) {
    val base = Modifier
        .testTag("reversed-card-media-block")
        .fillMaxWidth()
        .then(if (videoBadge != null) Modifier.clip(CorriereShapes.large) else Modifier)
    // noRippleClickable is added only when a callback exists, so a media block without a video
    // badge has no click handler of its own.
    val mediaModifier = if (onPhotoClick != null) {
        base.noRippleClickable(onClick = onPhotoClick)
    } else {
        base
    }
    Box(
        modifier = mediaModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The image is drawn first so that the play pill, drawn after it in the Box, sits on top
        // at the bottom-start corner.
        imageContent(model)
        if (videoBadge != null) {
            CorrierePlayPillButton(
                durationLabel = videoBadge.durationFormatted,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(Spacing.base)
                    .testTag("reversed-card-video-badge"),
                variant = PlayPillVariant.Bordered,
            )
        }
    }
}

/**
 * Draws the byline with the optional audio and bookmark buttons. Each button reports articleId,
 * and the row keeps the buttons aligned at the end whether or not an author is shown.
 */
@Composable
private fun SignatureRow(
    articleId: String,
    authorName: String?,
    showAudioAction: Boolean,
    showBookmarkAction: Boolean,
    onAudioClick: (String) -> Unit,
    onBookmarkClick: (String) -> Unit,
    isBookmarked: Boolean,
    appearance: FeedItemAppearance,
) {
    val hasAuthor = FeedCardBylineRule.hasRenderableAuthor(authorName)
    // When there is no author and no action, nothing is emitted, so the enclosing Column adds no
    // gap below the title.
    if (!hasAuthor && !showAudioAction && !showBookmarkAction) return
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The null check also smart-casts authorName to String for AuthorSignature.
        if (hasAuthor && authorName != null) {
            AuthorSignature(
                authorName = authorName,
                modifier = Modifier.weight(1f),
                appearance = appearance,
                style = feedSignatureStyle(),
            )
        } else {
            // The weighted Spacer takes the author's place so the buttons stay at the end. For
            // example, with no author, audio on and bookmark off, the row is an empty space
            // followed by the audio button.
            Spacer(modifier = Modifier.weight(1f))
        }
        if (showAudioAction) {
            CorriereActionIconButton(
                onClick = { onAudioClick(articleId) },
                painter = painterResource(R.drawable.ic_audio),
                contentDescription = stringResource(R.string.ds_cd_listen_audio),
                modifier = Modifier.testTag("reversed-card-audio"),
            )
        }
        // This row does not keep bookmark state. isBookmarked only chooses the icon and the
        // description, and the caller must change it after onBookmarkClick.
        if (showBookmarkAction) {
            CorriereActionIconButton(
                onClick = { onBookmarkClick(articleId) },
                painter = painterResource(
                    if (isBookmarked) R.drawable.ic_bookmark_added else R.drawable.icon_bookmark_add,
                ),
                contentDescription = stringResource(
                    if (isBookmarked) {
                        // The description names the action a tap will perform, so a saved article
                        // is announced as "remove" and an unsaved one as "save".
                        R.string.ds_cd_remove_article_bookmark
                    } else {
                        R.string.ds_cd_save_article
                    },
                ),
                modifier = Modifier.testTag("reversed-card-bookmark"),
            )
        }
    }
}

/**
 * Lists the related articles below a dotted divider with Spacing.lg between entries. Each entry
 * reports its own id through onRelatedClick.
 */
@Composable
private fun RelatedBlock(
    related: List<RelatedArticleModel>,
    onRelatedClick: (String) -> Unit,
    appearance: FeedItemAppearance,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.lg),
    ) {
        CorriereDottedDivider()
        // Every item shares the same test tag, so tests tell the items apart by their position in
        // the list.
        related.forEach { item ->
            BulletedRelatedItem(
                title = item.title,
                modifier = Modifier.testTag("reversed-card-related-item"),
                titleHtml = item.titleHtml,
                authorName = item.authorName,
                onClick = { onRelatedClick(item.id) },
                appearance = appearance,
                iconType = item.iconType,
            )
        }
    }
}

// ---------------------------------------------------------------------------
// Preview
// ---------------------------------------------------------------------------

private val PREVIEW_MODEL = ReversedCardModel(
    id = "reversed-1",
    title = "Il grande freddo in arrivo sulle Alpi: domani prima neve a bassa quota",
    section = "Cronaca",
    authorName = "Anna Ricci",
    image = ArticleImageModel(
        url = "",
        aspectRatio = AspectRatio.Ratio16x9,
        caption = "Una foto di archivio mostra l'imbiancatura delle cime nord-italiane.",
    ),
    related = listOf(
        RelatedArticleModel(
            id = "rel-1",
            title = "Previsioni del weekend",
            authorName = "Marco Lupi",
        ),
    ),
    label = ArticleLabelModel(text = "In aggiornamento", style = ArticleLabelStyle.Live),
)

/**
 * The PreviewParameter provider produces one preview for each FeedEditorialStyle it yields.
 */
@Preview(showBackground = true)
@Composable
private fun ReversedCardWithLabelLightPreview(
    @PreviewParameter(FeedEditorialStyleProvider::class) style: FeedEditorialStyle,
) {
    CorriereTheme(darkTheme = false) {
        // Only this preview supplies LocalFeedEditorialStyle. The other previews use whatever
        // value that local provides by default.
        CompositionLocalProvider(LocalFeedEditorialStyle provides style) {
            ReversedCard(
                model = PREVIEW_MODEL,
                onArticleClick = {},
                onAudioClick = {},
                onBookmarkClick = {},
                onRelatedClick = {},
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ReversedCardNoLabelLightPreview() {
    CorriereTheme(darkTheme = false) {
        // Removing the label shows the card starting from the title, unless the model sets a
        // masthead logo.
        ReversedCard(
            model = PREVIEW_MODEL.copy(label = null),
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun ReversedCardDarkPreview() {
    // This preview uses the dark theme with the Default appearance. The caption therefore takes
    // the theme's colorDidascalia, not the on-dark text colour.
    CorriereTheme(darkTheme = true) {
        ReversedCard(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

/**
 * Variante `onDark`: ReversedCard renderata su sfondo scuro.
 */
@Preview(showBackground = true, backgroundColor = 0xFF124173)
@Composable
private fun ReversedCardOnDarkPreview() {
    // This preview keeps the light theme but switches to the OnDark appearance, so the text
    // colours come from the appearance and are drawn over the dark preview background.
    CorriereTheme(darkTheme = false) {
        ReversedCard(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
            appearance = FeedItemAppearance.OnDark,
        )
    }
}
