package it.rcs.corriere.feature.articledetail

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.article.QuestionAnswerSignatureParser
import it.rcs.corriere.core.data.article.usecase.EvaluateArticleAccessUseCase
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.adv.context.AdContext
import it.rcs.corriere.core.domain.adv.context.AdvPageViewSession
import it.rcs.corriere.core.domain.adv.entry.InterstitialEntrySignal
import it.rcs.corriere.core.domain.article.constants.ArticlePageTypeKey
import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleDetailStructureConfig
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.usecase.GetArticleDetailStructureUseCase
import it.rcs.corriere.core.domain.contentreco.RecommendationRequest
import it.rcs.corriere.core.domain.contentreco.RecommendedArticle
import it.rcs.corriere.core.domain.contentreco.excludeArticleIdentities
import it.rcs.corriere.core.domain.contentreco.usecase.GetContentRecommendationsUseCase
import it.rcs.corriere.core.domain.contentreco.usecase.TrackContentRecoClickUseCase
import it.rcs.corriere.core.domain.piano.model.PianoPageContext
import it.rcs.corriere.core.domain.tracking.url.WebUrlSanitizer
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptOutcome
import it.rcs.corriere.feature.articledetail.reco.ArticleContentRecoUiState
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ArticleDetailViewModel @Inject constructor(
    private val getArticleDetailStructureUseCase: GetArticleDetailStructureUseCase,
    private val evaluateArticleAccessUseCase: EvaluateArticleAccessUseCase,
    private val questionAnswerSignatureParser: QuestionAnswerSignatureParser,
    private val getContentRecommendationsUseCase: GetContentRecommendationsUseCase,
    private val trackContentRecoClickUseCase: TrackContentRecoClickUseCase,
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val pageContextStateHolder: PageContextStateHolder,
    private val interstitialEntrySignal: InterstitialEntrySignal,
    private val advPageView: AdvPageViewSession
) : BaseCorriereViewModel<ArticleDetailState, ArticleDetailEvent, ArticleDetailEffect>(
    initialState = ArticleDetailState()
) {
    private var deferredInterstitialEntryProductType: String? = null
    // Set when the interstitial entry arrived while the page was not the current one.
    private var interstitialEntryDeferred = false
    private val interstitialEntryNotified = AtomicBoolean(false)

    internal val pageIsCurrentForReading = MutableStateFlow(false)

    private var contentRecoJob: Job? = null

    /** Reads the article detail structure, falling back to the default one on any failure. */
    private suspend fun loadArticleDetailStructureSnapshot(): ArticleDetailStructureConfig =
        runCatching { getArticleDetailStructureUseCase() }
            .onFailure { Log.w(TAG, "Failed to read article_detail_structure \u2014 falling back to default", it) }
            .getOrDefault(ArticleDetailStructureConfig.DEFAULT)

    private fun handleLeafSuccess(leaf: ArticleLeaf) {
        val subSection = resolveLeafSubSection(leaf)
        // The tag is null when there is no section or its slug is blank; otherwise it is
        // "sezione_" followed by the slug.
        val sectionTag = leaf.section
            ?.let { ArticlePageTypeKey.slug(it) }
            ?.takeIf { it.isNotBlank() }
            ?.let { "sezione_$it" }
        val pageType = resolveLeafPageType(leaf)
        val subSectionTag = subSection?.let { "sottosezione_$it" }
        val pageContext = PianoPageContext(
            section = sectionTag,
            pageType = pageType,
            subSection = subSectionTag,
            isHomepage = false,
            contentTier = leaf.priceType.pianoTag
        )
        pageContextStateHolder.update(
            pageContext.section,
            pageContext.pageType,
            pageContext.isHomepage,
            pageContext.contentTier,
            pageContext.subSection
        )

        val decision = evaluateArticleAccessUseCase(
            contentPriceType = leaf.priceType,
            subscriptions = lastSubscriptionsHolder.state.value
        )

        // The ad context is stored before it is published, so publishing sees this leaf's values.
        updateState { copy(adContext = buildLeafAdContext(leaf)) }
        publishAdContextIfCurrent()
        // The interstitial entry is signalled only when access is Open.
        if (decision is ArticleAccessDecision.Open) {
            notifyInterstitialEntryOnce(leaf.productType)
        }

        // Only question-and-answer opinion columns carry a parsable signature.
        val parsedQaExtras = when (leaf.opinionColumn?.isQuestionAnswer == true) {
            true -> questionAnswerSignatureParser(leaf.signature)
            false -> null
        }

        // The prompt outcome always starts as Pending for a new leaf, and wall visibility is
        // derived from that.
        val leafPianoPromptOutcome = LeafPianoPromptOutcome.Pending
        updateState {
            copy(
                leaf = leaf,
                leafError = false,
                articleAccess = decision,
                pianoPromptVisible = deriveWallVisible(decision, leafPianoPromptOutcome),
                pianoPromptOutcome = leafPianoPromptOutcome,
                qaExtras = parsedQaExtras,
                publisherSection = subSection,
                pianoPageContext = pageContext
            )
        }
        publishBlockingPaywallVisibility()
        emitArticlePageViewIfEligible()
        recomputeFollowAuthor()
        leaf.opinionColumn?.let { fetchColumnLatest(it, leaf) }
        leaf.dataroomKind?.let { fetchDataroomRelated(it, leaf) }
        startLeafCollaborators(leaf)
    }

    /**
     * Signals the interstitial entry at most once. Video leaves never signal; while the page
     * is not the current one the signal is deferred until [releaseDeferredInterstitialEntry].
     */
    private fun notifyInterstitialEntryOnce(productType: String?) {
        // Video leaves return before any deferral, so they never signal, even later.
        if (productType == "video") return
        // While the page is not current, the product type is remembered and the call is retried
        // later by releaseDeferredInterstitialEntry.
        if (!pageIsCurrentForReading.value) {
            interstitialEntryDeferred = true
            deferredInterstitialEntryProductType = productType
            return
        }
        // compareAndSet lets only one caller flip the flag, so the entry is signalled at most once
        // per view model, even if calls race.
        if (interstitialEntryNotified.compareAndSet(false, true)) {
            interstitialEntrySignal.notifyEntry(INTERSTITIAL_ENTRY_SOURCE)
        }
    }

    private fun buildLeafAdContext(leaf: ArticleLeaf): AdContext = AdContext(
        leaf.pageAdUnit?.takeIf { it.isNotBlank() },
        "article",
        advPageView.correlator,
        advPageView.pageViewId,
        resolveAdContentUrl(leaf)
    )

    private fun resolveAdContentUrl(leaf: ArticleLeaf) = WebUrlSanitizer.clean(leaf.shareUrl)

    private fun releaseDeferredInterstitialEntry() {
        if (!interstitialEntryDeferred) return
        // The flag is cleared before retrying, so if the page is still not current the retry sets
        // it again and the entry stays deferred.
        interstitialEntryDeferred = false
        notifyInterstitialEntryOnce(deferredInterstitialEntryProductType)
    }

    /** Marks every distinct content-reco box as loading and fetches them, replacing any previous fetch. */
    private fun prefetchContentRecoBoxes(leaf: ArticleLeaf) {
        val boxes = leaf.blocks
            .filterIsInstance<ArticleBlock.ContentReco>()
            .distinctBy { it.moduleId }
        // With no content-reco boxes, any earlier fetch and its box states are left untouched.
        if (boxes.isEmpty()) return
        // The previous fetch is cancelled so a stale result cannot overwrite the states of the new
        // boxes.
        contentRecoJob?.cancel()
        updateState {
            // This replaces the whole map, dropping states left over from a previous leaf.
            copy(contentRecoStates = boxes.associate { it.moduleId to ArticleContentRecoUiState.Loading })
        }
        contentRecoJob = viewModelScope.launch {
            val pageUrl = contentRecoPageUrl(leaf)
            // The page's own URL is passed as the only neighbor, so the current article is never
            // recommended.
            val neighbors = listOf(pageUrl)
            val excludedUrls = mutableSetOf<String>()
            // Boxes are fetched one after another so each box can exclude URLs already shown by
            // earlier boxes. For example, if box one gets A, B and C, box two can never show them.
            for (box in boxes) {
                val recommendations = fetchContentRecoBox(box, pageUrl, neighbors, excludedUrls)
                excludedUrls += recommendations.map { it.url }
            }
        }
    }

    /**
     * Falls back to contentUrl when shareUrl is null or blank.
     */
    internal fun contentRecoPageUrl(leaf: ArticleLeaf): String =
        leaf.shareUrl?.takeIf { it.isNotBlank() } ?: leaf.contentUrl

    /**
     * Fetches one content-reco box, keeping at most three articles that are neither
     * [neighbors] nor [excludedUrls]. A failure shows the box as loaded and empty.
     */
    internal suspend fun fetchContentRecoBox(
        box: ArticleBlock.ContentReco,
        pageUrl: String,
        neighbors: List<String>,
        excludedUrls: Set<String>
    ): List<RecommendedArticle> {
        val request = RecommendationRequest(box.pool, pageUrl, neighbors, "foglia_reco")
        var recommendations = emptyList<RecommendedArticle>()
        getContentRecommendationsUseCase(request)
            .onSuccess { articles ->
                recommendations = articles
                    .excludeArticleIdentities(neighbors.toSet(), excludedUrls)
                    .take(3)
                updateContentRecoState(box.moduleId, ArticleContentRecoUiState.Loaded(recommendations))
            }
            .onFailure { error ->
                Log.w(TAG, "ContentReco fetch failed for moduleId=${box.moduleId}", error)
                updateContentRecoState(box.moduleId, ArticleContentRecoUiState.Loaded(emptyList()))
            }
        // After a failure this is still empty, so a failed box adds nothing to the exclusions for
        // later boxes.
        return recommendations
    }

    private fun updateContentRecoState(moduleId: String, state: ArticleContentRecoUiState) {
        // Only this module's entry is replaced; the other boxes keep their state.
        updateState { copy(contentRecoStates = contentRecoStates + (moduleId to state)) }
    }

    private fun handleRecoArticleClicked(article: RecommendedArticle) {
        // Click tracking runs in its own coroutine, so navigation does not wait for it.
        viewModelScope.launch { trackContentRecoClickUseCase(article.clickUrl) }
        handleLinkClicked(article.url)
    }

    private fun handleContentRecoBookmarkClicked(cardId: String) {
        // Blank ids are dropped so no save sheet opens without an article.
        if (cardId.isBlank()) {
            Log.d(TAG, "ContentRecoBookmarkClicked ignored \u2014 blank cardId")
            return
        }
        dispatchSaveSheetForArticle(cardId)
    }

    private fun handleVideoCarouselBookmarkClicked(itemId: String) {
        if (itemId.isBlank()) {
            Log.d(TAG, "VideoCarouselBookmarkClicked ignored \u2014 blank itemId")
            return
        }
        dispatchSaveSheetForArticle(itemId)
    }

    companion object {
        private const val TAG = "ArticleDetailVM"
        private const val INTERSTITIAL_ENTRY_SOURCE = "article"
    }
}
