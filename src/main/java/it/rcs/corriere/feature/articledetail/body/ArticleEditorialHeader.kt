/*
 * Builds the editorial header of an article detail list as separate keyed lazy items, and counts
 * how many items that header takes. editorialHeaderItems emits, in order: an optional rubriche
 * header image, a top spacer, the title, either a Q&A signature or an author row, the summary, the
 * date/audio row and at most one hero image. Each conditional block adds its spacer only when the
 * block itself is emitted. headerItemCountFor recomputes the count from the same leaf checks and
 * the shared rubriche and infografica helpers, so any change to what is emitted needs a matching
 * change there. articleFooterMetaItem adds the closing date block on its own.
 */
package it.rcs.corriere.feature.articledetail.body

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing
import androidx.compose.foundation.lazy.LazyListScope
import it.rcs.corriere.core.data.article.QuestionAnswerSignature
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.article.model.FotoZoom
import it.rcs.corriere.feature.articledetail.blocks.ArticleAuthorRow
import it.rcs.corriere.feature.articledetail.blocks.ArticleDateAudioRow
import it.rcs.corriere.feature.articledetail.blocks.ArticleFooterMeta
import it.rcs.corriere.feature.articledetail.blocks.ArticleFotoZoomHero
import it.rcs.corriere.feature.articledetail.blocks.ArticleInfograficaHero
import it.rcs.corriere.feature.articledetail.blocks.ArticleSummary
import it.rcs.corriere.feature.articledetail.blocks.ArticleTitle
import it.rcs.corriere.feature.articledetail.blocks.FollowAuthorUiState
import it.rcs.corriere.feature.articledetail.blocks.resolvedImageUrl
import it.rcs.corriere.feature.articledetail.opinioni.ArticleQuestionAnswerSignature
import it.rcs.corriere.feature.articledetail.opinioni.ArticleRubricheImageHeader
import it.rcs.corriere.feature.articledetail.util.isPortraitVideoLeaf
import it.rcs.corriere.feature.articledetail.util.isVideoLeafWithHero

/** Live badge item. */
private const val LIVE_BADGE_ITEM_COUNT = 1

/** Author row vertical spacing — leading in-feed spacer + [ArticleAuthorRow] item. */
private const val AUTHOR_ROW_AND_SPACER = 2

/** Summary vertical spacing — leading in-feed spacer + [ArticleSummary] item. */
private const val SUMMARY_AND_SPACER = 2

/** Date/audio row vertical spacing — leading in-feed spacer + [ArticleDateAudioRow] item. */
private const val DATE_AUDIO_AND_SPACER = 2

/** Video hero vertical spacing — leading spacer + video hero item. */
private const val VIDEO_HERO_AND_SPACER = 2

/** Foto zoom hero vertical spacing — leading in-feed spacer + [ArticleFotoZoomHero] item. */
private const val FOTO_ZOOM_AND_SPACER = 2

/** Infografica hero vertical spacing — leading in-feed spacer + [ArticleInfograficaHero] item. */
private const val INFOGRAFICA_HERO_AND_SPACER = 2

/** Rubriche testatina hero vertical spacing. */
private const val OPINION_HEADER_AND_SPACER = 2

/** Q&A signature vertical spacing — leading in-feed spacer + [ArticleQuestionAnswerSignature] item. */
private const val QA_SIGNATURE_AND_SPACER = 2

/** Top + bottom spacer items. */
private const val TOP_PLUS_BOTTOM_SPACERS = 2

/**
 * Editorial article header: each header block is its own lazy item.
 *
 * Conditional skips drop their spacer item — no orphan margins.
 *
 * @param questionAnswerSignature Q&A signature shown in place of the author row for opinion articles.
 */
fun LazyListScope.editorialHeaderItems(
    leaf: ArticleLeaf,
    questionAnswerSignature: QuestionAnswerSignature? = null,
    followState: FollowAuthorUiState = FollowAuthorUiState.Hidden,
    onFollowClick: () -> Unit = {},
    onAudioPlayClick: (AudioArticle) -> Unit = {},
    isAudioPlaying: Boolean = false,
) {
    // The rubriche URL is resolved once, so the header image and the later checks use the same
    // non-blank value.
    val rubricheTestatinaImageUrl = rubricheTestatinaImageUrl(leaf)

    // The header image sits above the top spacer; with a null URL neither it nor its spacer is
    // emitted.
    rubricheTestatinaImageUrl?.let { declaredImage ->
        item(key = "opinion_header") {
            ArticleRubricheImageHeader(imageUrl = declaredImage)
        }
        item(key = "opinion_header_spacer") { ArticleVerticalSpacer() }
    }

    // Keys are fixed strings, so this extension can be called only once per lazy list; a second
    // call would repeat keys, which the lazy list rejects at runtime.
    item(key = "header_top_spacer") { ArticleVerticalSpacer() }

    // A blank title counts as absent, the same as the isNullOrBlank test in headerItemCountFor.
    leaf.title
        ?.takeIf { it.isNotBlank() }
        ?.let { title ->
            item(key = "title") { ArticleTitle(title) }
        }

    val isOpinione = leaf.opinionColumn != null
    val rendersRubricheTestatina = rubricheTestatinaImageUrl != null

    // Resolved once, outside the item lambda, from the followState passed in.
    val authorImageUrl = followState.resolvedImageUrl()

    when {
        // For opinion articles, a Q&A signature replaces the author row entirely, even when
        // leaf.signature is set; otherwise the author row appears only for a non-blank signature.
        isOpinione && questionAnswerSignature != null -> {
            item(key = "qa_signature_spacer") { ArticleVerticalSpacer() }
            item(key = "qa_signature") {
                ArticleQuestionAnswerSignature(signature = questionAnswerSignature)
            }
        }
        else -> leaf.signature
            ?.takeIf { it.isNotBlank() }
            ?.let { signature ->
                item(key = "author_row_spacer") { ArticleVerticalSpacer() }
                item(key = "author_row") {
                    ArticleAuthorRow(
                        signature = signature,
                        imageUrl = authorImageUrl,
                        followState = followState,
                        onFollowClick = onFollowClick,
                    )
                }
            }
    }

    leaf.summary
        ?.takeIf { it.isNotBlank() }
        ?.let { summary ->
            item(key = "summary_spacer") { ArticleVerticalSpacer() }
            item(key = "summary") { ArticleSummary(text = summary) }
        }

    // Only datePublished decides whether this row appears; the audio may be null and is passed
    // straight to ArticleDateAudioRow.
    leaf.datePublished?.let { datePublished ->
        item(key = "date_audio_spacer") { ArticleVerticalSpacer() }
        item(key = "date_audio") {
            ArticleDateAudioRow(
                date = datePublished,
                audio = leaf.audio,
                isPlaying = isAudioPlaying,
                onAudioPlayClick = onAudioPlayClick,
            )
        }
    }

    // The hero branches are exclusive: an infografica hero wins, a portrait video leaf gets none,
    // and only otherwise is the first fotoZoom entry shown.
    val infograficaHero = resolveInfograficaHero(leaf)

    when {
        infograficaHero != null -> {
            item(key = "infografica_hero_spacer") { ArticleVerticalSpacer() }
            item(key = "infografica_hero") {
                ArticleInfograficaHero(image = infograficaHero)
            }
        }
        // The explicit Unit keeps portrait video leaves out of the foto zoom branch.
        isPortraitVideoLeaf(leaf) -> Unit
        else -> {
            leaf.fotoZoom.firstOrNull()?.let { fotoZoom ->
                item(key = "foto_zoom_spacer") { ArticleVerticalSpacer() }
                item(key = "foto_zoom") {
                    ArticleFotoZoomHero(foto = fotoZoom)
                }
            }
        }
    }
}

/** Footer date block. */
fun LazyListScope.articleFooterMetaItem(
    leaf: ArticleLeaf,
    includeLeadingSpacer: Boolean = true,
) {
    // With includeLeadingSpacer false, only the footer_date item is added, directly after whatever
    // item came before.
    if (includeLeadingSpacer) {
        item(key = "footer_date_spacer") { ArticleVerticalSpacer() }
    }
    item(key = "footer_date") {
        // The item is added even when both dates are null.
        ArticleFooterMeta(
            date = leaf.datePublished,
            updated = leaf.dateUpdated,
        )
    }
}

/**
 * Template `infografica`: hero visivo = primo foto-zoom oppure primo blocco immagine.
 */
fun resolveInfograficaHero(leaf: ArticleLeaf): FotoZoom? {
    // This is an exact, case-sensitive match on the template name; every other template gets no
    // infografica hero.
    if (leaf.template != "infografica") return null
    // A fotoZoom entry takes precedence over the body's first block.
    leaf.fotoZoom.firstOrNull()?.let { return it }
    // Only the very first block is checked; if it is not an Image there is no hero, even if a
    // later block is an Image.
    val firstImage = leaf.blocks.firstOrNull() as? ArticleBlock.Image ?: return null
    if (firstImage.url.isBlank()) return null
    // Example: template "infografica", empty fotoZoom and a first block that is an Image with url
    // "a.jpg" give FotoZoom("a.jpg", that block's caption, null).
    return FotoZoom(url = firstImage.url, caption = firstImage.caption, null)
}

/** True quando il primo blocco è l’hero immagine dell’infografica. */
fun infograficaUsesFirstBlockAsHero(leaf: ArticleLeaf): Boolean {
    // Matches the second path of resolveInfograficaHero: true only when the hero was built from
    // the first block, which tells a caller that this block already appears as the hero.
    if (leaf.template != "infografica") return false
    if (leaf.fotoZoom.isNotEmpty()) return false
    val firstImage = leaf.blocks.firstOrNull() as? ArticleBlock.Image ?: return false
    return firstImage.url.isNotBlank()
}

/**
 * True quando il payload dichiara un'immagine di testatina rubriche.
 */
private fun rendersRubricheTestatina(leaf: ArticleLeaf): Boolean =
    !leaf.headerRubricheImageUrl.isNullOrBlank()

/**
 * Returns the URL only when it is non-null and non-blank; a blank value yields null, so no header
 * item or spacer is added.
 */
private fun rubricheTestatinaImageUrl(leaf: ArticleLeaf): String? {
    val declaredImage = leaf.headerRubricheImageUrl
    if (declaredImage != null && rendersRubricheTestatina(leaf)) return declaredImage
    return null
}

/**
 * Header item count — keep in sync with [editorialHeaderItems].
 */
fun headerItemCountFor(
    leaf: ArticleLeaf,
    questionAnswerSignature: QuestionAnswerSignature? = null,
): Int {
    // Counting starts from the top and bottom spacer pair, plus one live badge item for the "mam"
    // template. Example: a "mam" leaf with only title, signature, summary and datePublished counts
    // 3 + 1 + 2 + 2 + 2 = 10.
    var count = if (leaf.template == "mam") TOP_PLUS_BOTTOM_SPACERS + LIVE_BADGE_ITEM_COUNT else TOP_PLUS_BOTTOM_SPACERS
    if (isVideoLeafWithHero(leaf)) count += VIDEO_HERO_AND_SPACER
    if (rendersRubricheTestatina(leaf)) count += OPINION_HEADER_AND_SPACER
    if (!leaf.title.isNullOrBlank()) count += 1
    val isOpinione = leaf.opinionColumn != null
    when {
        // Uses the same precedence as the emitting when: the Q&A signature first, the author row
        // only otherwise.
        isOpinione && questionAnswerSignature != null -> count += QA_SIGNATURE_AND_SPACER
        !leaf.signature.isNullOrBlank() -> count += AUTHOR_ROW_AND_SPACER
    }
    if (!leaf.summary.isNullOrBlank()) count += SUMMARY_AND_SPACER
    if (leaf.datePublished != null) count += DATE_AUDIO_AND_SPACER
    // Follows the exclusive hero choice: fotoZoom counts only when there is no infografica hero
    // and the leaf is not a portrait video.
    if (resolveInfograficaHero(leaf) != null) count += INFOGRAFICA_HERO_AND_SPACER
    else if (leaf.fotoZoom.isNotEmpty() && !isPortraitVideoLeaf(leaf)) {
        count += FOTO_ZOOM_AND_SPACER
    }
    return count
}

/** Vertical gap between header items, the same Spacing.lg gap the body spacers use. */
@Composable
internal fun ArticleVerticalSpacer() {
    // A fixed Spacing.lg height, used by every spacer item in the header and footer.
    Spacer(Modifier.height(Spacing.lg))
}
