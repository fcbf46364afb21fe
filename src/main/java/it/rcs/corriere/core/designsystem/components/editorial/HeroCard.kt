/*
 * Renders the large opening card of an editorial feed: a media block with an optional
 * CorriereTestatinaGrafica logo or label chip and a video play pill, then the title, a byline row
 * with audio and bookmark actions, and an optional list of related articles. HeroCard reads
 * everything from a HeroCardModel and passes slices of it to three private composables, which only
 * emit UI and report taps back through the caller's callbacks as article ids. No state is held
 * here: bookmark status comes in as isBookmarked, and click lambdas are remembered only so their
 * identity stays stable. The previews at the end render the card with sample data in light and
 * dark themes.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import it.rcs.corriere.core.designsystem.components.editorial.model.HeroCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.RelatedArticleModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoBadgeModel
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelChip
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelStyle
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.molecules.BulletedRelatedItem
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.util.noRippleClickable
import it.rcs.corriere.core.domain.feed.FeedCardBylineRule

/**
 * Every callback receives model.id or a related article's id rather than the model, so callers
 * route navigation by id alone. Most parameters have defaults, so a caller must supply only the
 * model and the four article-level callbacks.
 */
@Composable
@Suppress("LongMethod", "LongParameterList")
fun HeroCard(
    model: HeroCardModel,
    onArticleClick: (articleId: String) -> Unit,
    onAudioClick: (articleId: String) -> Unit,
    onBookmarkClick: (articleId: String) -> Unit,
    onRelatedClick: (articleId: String) -> Unit,
    modifier: Modifier = Modifier,
    /** Tap sul blocco media, attivo solo quando l'articolo ha un video badge. */
    onPhotoClick: (articleId: String) -> Unit = onArticleClick,
    isBookmarked: Boolean = false,
    appearance: FeedItemAppearance = FeedItemAppearance.Default,
    imageContent: @Composable (ArticleImageModel) -> Unit = { image ->
        if (model.sliderImages.size >= MIN_SLIDER_IMAGES) {
            // The default slot reads model.sliderImages directly and ignores its image argument in
            // this branch. So once the list reaches MIN_SLIDER_IMAGES, the slider replaces the
            // single lead image.
            CorriereImageSlider(model.sliderImages)
        } else {
            // This is the fallback when there are too few slider images: the single image passed
            // in by MediaWithLabel is drawn as the lead image.
            EditorialLeadImage(model = image)
        }
    },
) {
    // The lambda is remembered against both the model and the callback. A new card or a new
    // handler rebuilds it, while ordinary recompositions reuse the same instance.
    val onCardClick = remember(model, onArticleClick) { { onArticleClick(model.id) } }
    // The whole column is the article tap target. Horizontal padding is applied after the click
    // modifier, so the padded margins also respond to taps.
    Column(
        modifier = modifier
            .testTag("hero-card-root")
            .fillMaxWidth()
            .noRippleClickable(onClick = onCardClick)
            .padding(horizontal = Spacing.feedHorizontal),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        // Without a video badge no handler is passed down, so the media block adds no clickable of
        // its own and a tap there reaches the card-level click. With a badge, the default
        // onPhotoClick is onArticleClick, so the result differs only when a caller supplies its
        // own onPhotoClick.
        val photoTap = if (model.videoBadge != null) {
            remember(model, onPhotoClick) { { onPhotoClick(model.id) } }
        } else {
            null
        }
        MediaWithLabel(
            image = model.image,
            label = model.label,
            testatinaLogoUrl = model.testatinaLogoUrl,
            title = model.title,
            videoBadge = model.videoBadge,
            onPhotoClick = photoTap,
            imageContent = imageContent,
        )
        // The title styling comes from feedOpeningTitleStyle(), and its colour comes from the
        // appearance, so the same card can sit on differently coloured backgrounds.
        ArticleTitle(
            title = model.title,
            titleHtml = model.titleHtml,
            style = feedOpeningTitleStyle(),
            color = appearance.textColor(),
            modifier = Modifier.testTag("hero-card-title"),
        )
        // This row may emit nothing at all (see its early return), in which case the column's md
        // spacing leaves no empty gap between title and related block.
        HeroSignatureRow(
            articleId = model.id,
            authorName = model.authorName,
            showAudio = model.showAudioAction,
            showBookmark = model.showBookmarkAction,
            onAudioClick = onAudioClick,
            onBookmarkClick = onBookmarkClick,
            isBookmarked = isBookmarked,
            appearance = appearance,
        )
        // Il divider apre il blocco correlati, mostrato solo se ci sono correlati.
        if (model.related.isNotEmpty()) {
            HeroRelatedBlock(
                related = model.related,
                onRelatedClick = onRelatedClick,
                appearance = appearance,
            )
        }
    }
}

/**
 * Immagine con testatina grafica o label e, se presente, play pill del video.
 *
 * Il blocco è cliccabile solo quando `onPhotoClick` non è null.
 */
@Composable
private fun MediaWithLabel(
    image: ArticleImageModel,
    label: ArticleLabelModel?,
    testatinaLogoUrl: String?,
    title: String?,
    videoBadge: VideoBadgeModel?,
    onPhotoClick: (() -> Unit)?,
    imageContent: @Composable (ArticleImageModel) -> Unit,
) {
    // Box children stack in call order, so the image is drawn first and the logo, label and play
    // pill are overlaid on top of it.
    Box(
        modifier = Modifier
            .testTag("hero-card-media-block")
            .fillMaxWidth()
            .let { if (onPhotoClick != null) it.noRippleClickable(onClick = onPhotoClick) else it },
    ) {
        imageContent(image)

        // The two branches are exclusive, and the logo wins: a non-blank testatinaLogoUrl hides
        // the label chip even when a label exists. If neither is present, nothing is overlaid.
        when {
            // A null URL makes the comparison false, and a blank one is also skipped. Its content
            // description falls back from the label text to the title and may end up null if both
            // are absent.
            testatinaLogoUrl?.isNotBlank() == true -> CorriereTestatinaGrafica(
                logoUrl = testatinaLogoUrl,
                contentDescription = label?.text ?: title,
                modifier = Modifier
                    .testTag("hero-card-testatina")
                    .offset(
                        x = HeroCardDefaults.LabelStartOffset,
                        y = HeroCardDefaults.LabelTopOffset,
                    ),
            )

            // The chip takes the same start and top offsets as the logo, so switching between them
            // does not move the overlay.
            label != null -> ArticleLabelChip(
                text = label.text,
                style = label.style,
                modifier = Modifier.testTag("hero-card-label-chip")
                    .offset(
                        x = HeroCardDefaults.LabelStartOffset,
                        y = HeroCardDefaults.LabelTopOffset,
                    ),
            )
        }
        // The pill only shows the duration text and has no click of its own here. Playback taps
        // are handled by the media block's click when onPhotoClick is set.
        if (videoBadge != null) {
            CorrierePlayPillButton(
                durationLabel = videoBadge.durationFormatted,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(Spacing.base)
                    .testTag("video-carousel-play-pill"),
                variant = PlayPillVariant.Bordered,
            )
        }
    }
}

/**
 * Lays out the byline and the action icons, and skips the whole row when it has nothing to show.
 */
@Composable
@Suppress("LongParameterList")
private fun HeroSignatureRow(
    articleId: String,
    authorName: String?,
    showAudio: Boolean,
    showBookmark: Boolean,
    onAudioClick: (String) -> Unit,
    onBookmarkClick: (String) -> Unit,
    isBookmarked: Boolean,
    appearance: FeedItemAppearance,
) {
    // Returning before the Row means no layout node is emitted. For example, a null author with
    // both actions off adds nothing to the parent column.
    if (!FeedCardBylineRule.hasRenderableAuthor(authorName) && !showAudio && !showBookmark) return
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When there is no renderable author, a weighted Spacer takes its place. This keeps the
        // action icons pushed to the end of the row.
        authorName?.takeIf { FeedCardBylineRule.hasRenderableAuthor(it) }?.let {
            // The author takes weight 1f and so absorbs all width left after the fixed-size icons.
            // The let returns Unit, so the Spacer branch runs only when takeIf filtered the name
            // out.
            AuthorSignature(
                authorName = it,
                modifier = Modifier.weight(1f),
                appearance = appearance,
                style = feedSignatureStyle(),
            )
        } ?: Spacer(modifier = Modifier.weight(1f))
        if (showAudio) {
            // The remember is keyed on articleId, so a recycled card showing a different article
            // does not keep calling back with the old id.
            val onAudio = remember(articleId, onAudioClick) { { onAudioClick(articleId) } }
            CorriereActionIconButton(
                onClick = onAudio,
                painter = painterResource(R.drawable.ic_audio),
                contentDescription = stringResource(R.string.ds_cd_listen_audio),
                modifier = Modifier.testTag("hero-card-audio"),
            )
        }
        if (showBookmark) {
            val onBookmark = remember(articleId, onBookmarkClick) { { onBookmarkClick(articleId) } }
            // Both the icon and its accessibility text switch on isBookmarked. The card never
            // toggles this flag itself, so after onBookmarkClick the caller must pass the new
            // value for the icon to change.
            CorriereActionIconButton(
                onClick = onBookmark,
                painter = painterResource(if (isBookmarked) R.drawable.ic_bookmark_added else R.drawable.icon_bookmark_add),
                contentDescription = stringResource(
                    if (isBookmarked) R.string.ds_cd_remove_article_bookmark else R.string.ds_cd_save_article,
                ),
                modifier = Modifier.testTag("hero-card-bookmark"),
            )
        }
    }
}

@Composable
private fun HeroRelatedBlock(
    related: List<RelatedArticleModel>,
    onRelatedClick: (String) -> Unit,
    appearance: FeedItemAppearance,
) {
    // Uses lg spacing, so the gaps inside the related block are set separately from the card's own
    // md spacing.
    Column(
        modifier = Modifier.testTag("hero-card-related-block").fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.lg),
        horizontalAlignment = Alignment.Start,
    ) {
        CorriereDottedDivider()
        // Each item gets its own remembered lambda keyed on the article, so a tap reports that
        // item's id rather than the hero's.
        related.forEach { article ->
            val onRelatedArticleClick = remember(article, onRelatedClick) {
                { onRelatedClick(article.id) }
            }
            BulletedRelatedItem(
                title = article.title,
                titleHtml = article.titleHtml,
                authorName = article.authorName,
                onClick = onRelatedArticleClick,
                modifier = Modifier.testTag("hero-card-related-item"),
                appearance = appearance,
                iconType = article.iconType,
            )
        }
    }
}

/**
 * The PreviewParameter provider makes the tooling render one instance per FeedEditorialStyle it
 * yields. The style is exposed through LocalFeedEditorialStyle, which the title and signature
 * styles can read.
 */
@Preview(name = "HeroCard Live Light", group = "HeroCard", showBackground = true)
@Composable
private fun HeroCardLiveLightPreview(
    @PreviewParameter(FeedEditorialStyleProvider::class) style: FeedEditorialStyle,
) {
    CorriereTheme(darkTheme = false) {
        // Only this preview overrides the editorial style local. The others render with whatever
        // default the local provides.
        CompositionLocalProvider(LocalFeedEditorialStyle provides style) {
            HeroCard(
                model = HeroCardModel(
                    id = "hero-1",
                    image = ArticleImageModel("", AspectRatio.Ratio16x9),
                    title = "La lunga notte dell'Europa: cronaca di un risveglio incerto",
                    authorName = "Luca Marini",
                    label = ArticleLabelModel("In Aggiornamento", ArticleLabelStyle.Live),
                    related = listOf(
                        RelatedArticleModel(
                            id = "rel-1",
                            title = "L'analisi del politologo",
                            authorName = "Giulia Ferri",
                        ),
                        RelatedArticleModel(
                            id = "rel-2",
                            title = "Tutti i numeri della crisi",
                        ),
                    ),
                ),
                onArticleClick = {},
                onAudioClick = {},
                onBookmarkClick = {},
                onRelatedClick = {},
            )
        }
    }
}

@Preview(name = "HeroCard No Label Light", group = "HeroCard", showBackground = true)
@Composable
private fun HeroCardNoLabelLightPreview() {
    CorriereTheme(darkTheme = false) {
        // Despite its name, this preview uses the shared sample model, which does carry a label,
        // and only differs from the dark one by theme.
        HeroCard(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview(name = "HeroCard Dark", group = "HeroCard", showBackground = true)
@Composable
private fun HeroCardDarkPreview() {
    CorriereTheme(darkTheme = true) {
        HeroCard(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview(name = "HeroCard No Audio Dark", group = "HeroCard", showBackground = true)
@Composable
private fun HeroCardNoAudioDarkPreview() {
    CorriereTheme(darkTheme = true) {
        // Copying the shared model with showAudioAction false leaves only the author and bookmark
        // in the signature row. The changed id also rekeys the remembered click lambdas.
        HeroCard(
            model = PREVIEW_MODEL.copy(
                id = "hero-no-audio",
                showAudioAction = false,
            ),
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview(name = "HeroCard Video-Badge Visto Light", group = "HeroCard", showBackground = true)
@Composable
private fun HeroCardVideoBadgeLightPreview() {
    CorriereTheme(darkTheme = false) {
        // Adding a videoBadge turns on both the bottom-start play pill and the media block's
        // separate click handler.
        HeroCard(
            model = PREVIEW_MODEL.copy(videoBadge = VideoBadgeModel(durationFormatted = "02:58")),
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview(name = "HeroCard Video-Badge Non Visto Dark", group = "HeroCard", showBackground = true)
@Composable
private fun HeroCardVideoBadgeDarkPreview() {
    CorriereTheme(darkTheme = true) {
        // The model is the same as in the light video preview, so only the dark theme differs
        // between the two.
        HeroCard(
            model = PREVIEW_MODEL.copy(videoBadge = VideoBadgeModel(durationFormatted = "02:58")),
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

/**
 * This is the shared sample model for the previews. It has a Live label, so the chip branch is
 * shown, plus two related articles, the second without an author. That exercises
 * BulletedRelatedItem with and without a byline.
 */
private val PREVIEW_MODEL = HeroCardModel(
    id = "hero-1",
    image = ArticleImageModel("", AspectRatio.Ratio16x9),
    title = "La lunga notte dell'Europa: cronaca di un risveglio incerto",
    authorName = "Luca Marini",
    label = ArticleLabelModel("In Aggiornamento", ArticleLabelStyle.Live),
    related = listOf(
        RelatedArticleModel(id = "rel-1", title = "L'analisi del politologo", authorName = "Giulia Ferri"),
        RelatedArticleModel(id = "rel-2", title = "Tutti i numeri della crisi"),
    ),
)
