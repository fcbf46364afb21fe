/*
 * Renders a text-only opening card for the feed as a vertical stack: an update counter, a header
 * slot, the title, a byline and actions row, and an optional related-articles block.
 * HeroCardNoImage reads all content from a HeroCardNoImageModel. It passes the model's id to the
 * article, audio and bookmark callbacks, and each related item's own id to onRelatedClick. The
 * private slot composables each decide from their inputs whether to emit anything. The previews at
 * the end cover the light and dark themes, an empty related list and the OnDark appearance.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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
import it.rcs.corriere.core.designsystem.atoms.CorriereTestatinaGrafica
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleLabelModel
import it.rcs.corriere.core.designsystem.components.editorial.model.HeroCardNoImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.RelatedArticleModel
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelChip
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelStyle
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.molecules.BulletedRelatedItem
import it.rcs.corriere.core.designsystem.molecules.LastUpdateCounterSlot
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.util.noRippleClickable
import it.rcs.corriere.core.domain.feed.FeedCardBylineRule

/**
 * Apertura del feed senza immagine: usa i tokens e gli atomi del Design System.
 * - [BulletedRelatedItem] per gli articoli correlati, preceduti da un [CorriereDottedDivider].
 * - L'audio-action ([HeroCardNoImageModel.showAudioAction]) e il counter di aggiornamento
 *   ([LastUpdateCounterSlot], pilotato da [HeroCardNoImageModel.isLive]) sono indipendenti.
 */
@Composable
fun HeroCardNoImage(
    model: HeroCardNoImageModel,
    onArticleClick: (articleId: String) -> Unit,
    onAudioClick: (articleId: String) -> Unit,
    onBookmarkClick: (articleId: String) -> Unit,
    onRelatedClick: (articleId: String) -> Unit,
    modifier: Modifier = Modifier,
    isBookmarked: Boolean = false,
    appearance: FeedItemAppearance = FeedItemAppearance.Default,
    /** Usa headlineLarge senza tracking al posto dello stile di apertura del feed. */
    useCompactHeroTitle: Boolean = false,
) {
    // Chooses the title style once per composition. The compact flag swaps the feed opening style
    // for the theme's headlineLarge without tracking.
    val titleStyle = if (useCompactHeroTitle) {
        MaterialTheme.typography.untrackedHeadlineLarge()
    } else {
        feedOpeningTitleStyle()
    }
    // The modifier order matters here. The clickable comes before the horizontal padding, so taps
    // on the padded margins also open the article. Nested action buttons and related items handle
    // their own clicks.
    Column(
        modifier = modifier
            .testTag("hero-card-no-image-root")
            .fillMaxWidth()
            .noRippleClickable { onArticleClick(model.id) }
            .padding(horizontal = Spacing.feedHorizontal),
    ) {
        // The counter sits outside the inner spaced Column, so the only gap below it is its own
        // Spacing.base bottom padding, not Spacing.md.
        LastUpdateCounterSlot(
            formatToNow = model.formatToNow,
            isLive = model.isLive,
            modifier = Modifier
                .padding(bottom = Spacing.base)
                .testTag("hero-card-no-image-last-update"),
        )

        // spacedBy only places gaps between children that actually emit layout. A slot that draws
        // nothing, such as a header with no logo and no label, leaves no extra Spacing.md gap.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Spacing.md),
        ) {
            HeroNoImageLabelSlot(model)

            ArticleTitle(
                title = model.title,
                titleHtml = model.titleHtml,
                style = titleStyle,
                color = appearance.textColor(),
                modifier = Modifier.testTag("hero-card-no-image-title"),
            )

            HeroNoImageSignatureRow(
                articleId = model.id,
                authorName = model.authorName,
                showAudio = model.showAudioAction,
                showBookmark = model.showBookmarkAction,
                onAudioClick = onAudioClick,
                onBookmarkClick = onBookmarkClick,
                isBookmarked = isBookmarked,
                appearance = appearance,
            )

            // The guard keeps the dotted divider from being drawn when there are no related
            // articles, because RelatedBlock always emits the divider first.
            if (model.related.isNotEmpty()) {
                RelatedBlock(
                    related = model.related,
                    onRelatedClick = onRelatedClick,
                    appearance = appearance,
                )
            }
        }
    }
}

/** Precedenza header hero: testatina grafica piena > etichetta pillola > niente. */
@Composable
private fun HeroNoImageLabelSlot(model: HeroCardNoImageModel) {
    // Branch order sets the precedence, and there is no else branch. For example, a blank logo URL
    // with a non-null label shows the chip, while a blank logo URL with a null label emits
    // nothing.
    when {
        !model.testatinaLogoUrl.isNullOrBlank() -> {
            // The accessibility description falls back from the label text to the title, and then
            // to an empty string when both are null.
            CorriereTestatinaGrafica(
                logoUrl = model.testatinaLogoUrl,
                modifier = Modifier.testTag("hero-card-no-image-testatina"),
                contentDescription = model.label?.text ?: model.title.orEmpty(),
            )
        }
        // This branch is reached only when the logo URL is null or blank.
        model.label != null -> {
            ArticleLabelChip(
                text = model.label.text,
                style = model.label.style,
                modifier = Modifier.testTag("hero-card-no-image-label"),
            )
        }
    }
}

@Composable
private fun HeroNoImageSignatureRow(
    articleId: String,
    authorName: String?,
    showAudio: Boolean,
    showBookmark: Boolean,
    onAudioClick: (articleId: String) -> Unit,
    onBookmarkClick: (articleId: String) -> Unit,
    isBookmarked: Boolean,
    appearance: FeedItemAppearance,
) {
    // Whether a byline shows is decided by the domain rule, not by a plain null check on
    // authorName.
    val hasByline = FeedCardBylineRule.hasRenderableAuthor(authorName)
    // Returning early when there is no byline and no action emits no Row at all. This way the
    // parent's spacedBy adds no gap for an empty line.
    if (!hasByline && !showAudio && !showBookmark) return
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This follows FeedCardBylineRule like the early return above. A non-null author the rule
        // rejects falls through to the Spacer whenever an action icon keeps the row alive.
        if (hasByline && authorName != null) {
            // Weight 1f gives the signature all the width the icons don't use, which keeps the
            // audio and bookmark buttons at the row's end.
            AuthorSignature(
                authorName = authorName,
                modifier = Modifier.weight(1f),
                appearance = appearance,
                style = feedSignatureStyle(),
            )
        } else {
            // Weight 1f takes the leftover width, so the action icons stay pushed to the end even
            // without an author.
            Spacer(Modifier.weight(1f))
        }
        if (showAudio) {
            CorriereActionIconButton(
                onClick = { onAudioClick(articleId) },
                painter = painterResource(R.drawable.ic_headphones),
                contentDescription = stringResource(R.string.ds_cd_listen_audio),
                modifier = Modifier.testTag("hero-card-no-image-audio"),
            )
        }
        // Only the icon and its description depend on isBookmarked. The same callback fires in
        // both states, so the caller must supply the new isBookmarked value after a toggle.
        if (showBookmark) {
            CorriereActionIconButton(
                onClick = { onBookmarkClick(articleId) },
                painter = painterResource(
                    if (isBookmarked) R.drawable.ic_bookmark_added else R.drawable.icon_bookmark_add,
                ),
                contentDescription = stringResource(
                    if (isBookmarked) R.string.ds_cd_remove_article_bookmark else R.string.ds_cd_save_article,
                ),
                modifier = Modifier.testTag("hero-card-no-image-bookmark"),
            )
        }
    }
}

@Composable
private fun RelatedBlock(
    related: List<RelatedArticleModel>,
    onRelatedClick: (articleId: String) -> Unit,
    appearance: FeedItemAppearance,
) {
    // Spacing.lg separates the divider from the first item and each item from the next.
    Column(
        modifier = Modifier
            .testTag("hero-card-no-image-related-block")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.lg),
    ) {
        CorriereDottedDivider()
        // Each item reports its own related article id to onRelatedClick, not the hero's id.
        related.forEach { articleRelated ->
            BulletedRelatedItem(
                title = articleRelated.title,
                modifier = Modifier.testTag("hero-card-no-image-related-item"),
                titleHtml = articleRelated.titleHtml,
                authorName = articleRelated.authorName,
                onClick = { onRelatedClick(articleRelated.id) },
                appearance = appearance,
                iconType = articleRelated.iconType,
            )
        }
    }
}

// ────────────────────────── Preview ──────────────────────────

private val PREVIEW_MODEL: HeroCardNoImageModel = HeroCardNoImageModel(
    id = "hero-no-img-1",
    label = ArticleLabelModel(text = "BREAKING", style = ArticleLabelStyle.Breaking),
    title = "Il governo approva la manovra: ecco tutte le misure per le famiglie",
    authorName = "Mario Rossi",
    related = listOf(
        RelatedArticleModel(id = "rel-1", title = "Tasse e pensioni: le novità", authorName = "Lucia Verdi"),
        RelatedArticleModel(id = "rel-2", title = "Il commento dell'economista"),
    ),
)

/**
 * This preview is repeated once for each FeedEditorialStyle the provider yields.
 */
@Preview
@Composable
private fun HeroCardNoImageWithRelatedLightPreview(
    @PreviewParameter(FeedEditorialStyleProvider::class) style: FeedEditorialStyle,
) {
    CorriereTheme(false) {
        // Supplies the previewed style through LocalFeedEditorialStyle to everything composed
        // inside.
        CompositionLocalProvider(LocalFeedEditorialStyle provides style) {
            HeroCardNoImage(
                model = PREVIEW_MODEL,
                onArticleClick = {},
                onAudioClick = {},
                onBookmarkClick = {},
                onRelatedClick = {},
            )
        }
    }
}

@Preview
@Composable
private fun HeroCardNoImageNoRelatedDarkPreview() {
    CorriereTheme(true) {
        HeroCardNoImage(
            model = PREVIEW_MODEL.copy(related = emptyList()),
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview
@Composable
private fun HeroCardNoImageOnDarkPreview() {
    CorriereTheme(false) {
        // The OnDark appearance changes the colours that HeroCardNoImage derives through
        // appearance (title text, signature, related items) while the theme stays the same as in
        // the light preview.
        HeroCardNoImage(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
            appearance = FeedItemAppearance.OnDark,
        )
    }
}
