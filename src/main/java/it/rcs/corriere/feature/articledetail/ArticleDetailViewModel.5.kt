package it.rcs.corriere.feature.articledetail

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.domain.adv.config.AdvPositionMinifier
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleCardsEntry
import it.rcs.corriere.core.domain.article.model.ArticleDataroomKind
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.model.OpinionColumn
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.domain.contentreco.RecoPool
import it.rcs.corriere.core.domain.contentreco.RecommendationRequest
import it.rcs.corriere.core.domain.contentreco.usecase.GetContentRecommendationsUseCase
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.tracking.content.ContentTypeTaxonomy
import it.rcs.corriere.core.domain.tracking.pagename.PageNameBuilder
import it.rcs.corriere.core.domain.tracking.url.WebUrlSanitizer
import it.rcs.corriere.feature.articledetail.dataroom.ArticleDataroomRelatedUiState
import it.rcs.corriere.feature.articledetail.opinioni.ArticleColumnLatestUiState
import it.rcs.corriere.feature.articledetail.opinioni.listingUrl
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ArticleDetailViewModel internal constructor(
    private val getContentRecommendationsUseCase: GetContentRecommendationsUseCase,
) : BaseCorriereViewModel<ArticleDetailState, ArticleDetailEvent, ArticleDetailEffect>() {

    // Cancellable jobs for the two companion fetches.
    private var columnLatestJob: Job? = null
    private var dataroomRelatedJob: Job? = null

    private fun resolveArticlePageName(leaf: ArticleLeaf): String {
        // A non-blank shareUrl wins over contentUrl. If no path page name can be built, the title
        // and then "COR/articolo" are used instead.
        val urlForPageName = leaf.shareUrl?.takeIf { it.isNotBlank() } ?: leaf.contentUrl
        val pathPageName = PageNameBuilder.build(urlForPageName)
        return pathPageName?.takeIf { it.isNotBlank() }
            ?: leaf.title?.takeIf { it.isNotBlank() }
            ?: "COR/articolo"
    }

    private fun resolveLeafSubSection(leaf: ArticleLeaf): String? {
        // A missing or blank section yields null without looking at the URL.
        val section = leaf.section?.takeIf { it.isNotBlank() } ?: return null
        val urlForExtraction = leaf.shareUrl?.takeIf { it.isNotBlank() } ?: leaf.contentUrl
        return PageNameBuilder.firstIntermediatePathSegment(
            urlForExtraction,
            section,
        )
    }

    private fun resolveLeafPageType(leaf: ArticleLeaf): String? {
        // Every non-video leaf reports "t_articolo" whatever its type. A video with a null or
        // blank type yields null.
        if (leaf.productType != "video") return "t_articolo"
        return leaf.type?.takeIf { it.isNotBlank() }?.let { "t_$it" }
    }

    /**
     * Builds the tracking extras for the article detail page, using the
     * `cor.*` and `adv.*` keys.
     */
    private fun buildArticlePageExtras(
        leaf: ArticleLeaf,
        wallVisible: Boolean,
    ): Map<String, String> = buildMap {
        normalizeContentTitle(leaf)?.let { put("cor.title", it) }
        put("cor.content_type", ContentTypeTaxonomy.forArticleLeaf(leaf.type))
        leaf.type?.takeIf { it.isNotBlank() }?.let { put("cor.pagetype", it.lowercase()) }
        putAll(articlePremiumExtras(leaf, wallVisible))
        normalizeSignature(leaf.signature)?.let { put("cor.signature", it) }
        leaf.datePublished?.let { put("cor.pubblication_date", it.toString()) }
        leaf.section?.takeIf { it.isNotBlank() }?.let { put("cor.content_category", it) }
        // The content id and page type are lowercased. Blank values leave their keys out.
        leaf.uuid?.takeIf { it.isNotBlank() }?.let { put("cor.content_id", it.lowercase()) }

        // The URL is sanitized before it is added to the extras.
        WebUrlSanitizer.clean(leaf.shareUrl ?: leaf.contentUrl)?.let { put("cor.web_url", it) }

        putAll(articleAdvExtras(leaf))
    }

    private fun articlePremiumExtras(
        leaf: ArticleLeaf,
        wallVisible: Boolean,
    ): Map<String, String> = buildMap {
        put("cor.premium_content", if (leaf.priceType == PriceType.PREMIUM) "si" else "no")
        put("cor.premium_wall", if (wallVisible) "si" else "no")
        // This key uses "true"/"false", while the two premium keys use "si"/"no".
        put("cor.contains_podcast", if (leaf.audio != null) "true" else "false")
    }

    private fun articleAdvExtras(leaf: ArticleLeaf): Map<String, String> = buildMap {
        leaf.pageAdUnit?.takeIf { it.isNotBlank() }?.let { put("adv.adunit", it) }
        // A blank minified list, such as one from a leaf with no ad slots, leaves adv.listpos out.
        articleListPos(leaf).takeIf { it.isNotBlank() }?.let { put("adv.listpos", it) }
    }

    private fun normalizeContentTitle(leaf: ArticleLeaf): String? =
        leaf.title?.takeIf { it.isNotBlank() }

    /**
     * Lowercasing first lets "Di " or "DI " match the "di " prefix. Only a leading prefix is
     * removed.
     */
    private fun normalizeSignature(signature: String?): String? =
        signature
            ?.takeIf { it.isNotBlank() }
            ?.lowercase()
            ?.removePrefix(prefix = "di ")

    private fun articleListPos(leaf: ArticleLeaf): String {
        // Body ad slots come before card-entry ad slots, in order. Slots without a suffixAdUnit
        // are skipped.
        val adSlots = buildList {
            leaf.blocks.filterIsInstance<ArticleBlock.AdSlot>().forEach {
                it.suffixAdUnit?.let(::add)
            }
            (leaf.cardsEntries.orEmpty()).filterIsInstance<ArticleCardsEntry.Ad>().forEach {
                it.adSlot.suffixAdUnit?.let(::add)
            }
        }
        return AdvPositionMinifier.minifyList(adSlots)
    }

    /**
     * Loads the latest pieces for [column] from the content recommendations,
     * cancelling any load still in flight.
     */
    private fun fetchColumnLatest(column: OpinionColumn, leaf: ArticleLeaf) {
        // Cancelling the previous job first stops an older load from finishing later and
        // overwriting the state for the current column.
        columnLatestJob?.cancel()
        // Loading is set before the launch, so the UI leaves any earlier Loaded or Error state
        // immediately.
        updateState { copy(columnLatest = ArticleColumnLatestUiState.Loading) }
        columnLatestJob = viewModelScope.launch {
            // The request depends only on the leaf's URL. The column appears only in the failure
            // log.
            val request = RecommendationRequest(
                RecoPool.POOL2,
                contentRecoPageUrl(leaf),
                emptyList(),
            )
            getContentRecommendationsUseCase(request)
                .onSuccess { articles ->
                    updateState {
                        copy(columnLatest = ArticleColumnLatestUiState.Loaded(articles))
                    }
                }
                .onFailure { cause ->
                    Log.w(TAG, "ColumnLatest fetch failed for column=$column", cause)
                    updateState { copy(columnLatest = ArticleColumnLatestUiState.Error) }
                }
        }
    }

    /**
     * Column-latest "see all" opens the column listing in the internal web view.
     */
    private fun handleOpinionColumnLatestSeeAll() {
        // The column is read from the current state at the time of the tap. Nothing is sent when
        // the leaf has no opinion column.
        val column = state.value.articleLeaf?.opinionColumn
        if (column == null) {
            Log.d(TAG, "OpinionColumnLatestSeeAll ignored — no opinion column")
            return
        }
        val listingUrl = column.listingUrl()
        viewModelScope.launch {
            sendEffect(
                ArticleDetailEffect.NavigateFromArticle(
                    ArticleNavigationTarget.InternalWebView(listingUrl),
                ),
            )
        }
    }

    /**
     * Loads the related column for a dataroom leaf from the content
     * recommendations, cancelling any load still in flight.
     */
    private fun fetchDataroomRelated(kind: ArticleDataroomKind, leaf: ArticleLeaf) {
        // As with the column fetch, an older load is cancelled so it cannot overwrite a newer
        // result.
        dataroomRelatedJob?.cancel()
        updateState { copy(dataroomRelated = ArticleDataroomRelatedUiState.Loading) }
        dataroomRelatedJob = viewModelScope.launch {
            // This request is built the same way as the column-latest request. The kind only
            // labels the failure log.
            val request = RecommendationRequest(
                RecoPool.POOL2,
                contentRecoPageUrl(leaf),
                emptyList(),
            )
            getContentRecommendationsUseCase(request)
                .onSuccess { articles ->
                    updateState {
                        copy(dataroomRelated = ArticleDataroomRelatedUiState.Loaded(articles))
                    }
                }
                .onFailure { cause ->
                    Log.w(TAG, "DataroomRelated fetch failed for kind=$kind", cause)
                    updateState { copy(dataroomRelated = ArticleDataroomRelatedUiState.Error) }
                }
        }
    }

    private companion object {
        const val TAG = "ArticleDetailVM"
    }
}
