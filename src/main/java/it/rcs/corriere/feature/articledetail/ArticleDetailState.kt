/*
 * Gathers every value of the article detail feature into one immutable record: the content URL and
 * loaded leaf, the access decision and wall and prompt flags, loading and error status, the
 * column, dataroom, recommendation, poll and follow-author sub-states, and the audio, sticky
 * podcast, Piano and ad context.
 */
package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.data.article.QuestionAnswerSignature
import it.rcs.corriere.core.domain.adv.context.AdContext
import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.domain.article.model.ArticleDetailStructureConfig
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot
import it.rcs.corriere.core.domain.piano.model.PianoPageContext
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptOutcome
import it.rcs.corriere.feature.articledetail.blocks.FollowAuthorUiState
import it.rcs.corriere.feature.articledetail.dataroom.ArticleDataroomRelatedUiState
import it.rcs.corriere.feature.articledetail.opinioni.ArticleColumnLatestUiState
import it.rcs.corriere.feature.articledetail.poll.PollUiState
import it.rcs.corriere.feature.articledetail.reco.ArticleContentRecoUiState
import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastUiState

/**
 * Every property has a default, so a bare constructor call gives a usable starting state: no
 * article, not loading, no error, logo and text-size settings on, prompt Pending, and all
 * sub-states idle or empty. As a data class it is changed through copy, which keeps every
 * untouched field, and equality compares values, so sets and maps with the same entries are equal.
 * Null in articleLeaf, accessDecision, error or adContext means the value is not set yet, and the
 * two maps start empty and hold one state per String key.
 */
data class ArticleDetailState(
    val contentUrl: String = "",
    val articleLeaf: ArticleLeaf? = null,
    val accessDecision: ArticleAccessDecision? = null,
    val wallVisible: Boolean = false,
    val leafPromptOutcome: LeafPianoPromptOutcome = LeafPianoPromptOutcome.Pending,
    val leafManinaDismissed: Boolean = false,
    val isLoading: Boolean = false,
    val error: ArticleDetailError? = null,
    val isLogoVisible: Boolean = true,
    val isSubscriber: Boolean = false,
    val isStandalone: Boolean = false,
    val isNestedArticle: Boolean = false,
    val contextUrls: List<String>? = null,
    val webViewFallbackUrl: String? = null,
    val questionAnswerSignature: QuestionAnswerSignature? = null,
    val columnLatestState: ArticleColumnLatestUiState = ArticleColumnLatestUiState.Idle,
    val dataroomRelatedState: ArticleDataroomRelatedUiState = ArticleDataroomRelatedUiState.Idle,
    val bookmarkedArticleIds: Set<String> = emptySet(),
    val isStickyVideoDetached: Boolean = false,
    val articleDetailStructure: ArticleDetailStructureConfig =
        ArticleDetailStructureConfig.DEFAULT,
    val isTextSizeSettingsEnabled: Boolean = true,
    val followAuthor: FollowAuthorUiState = FollowAuthorUiState.Hidden,
    val contentRecoStates: Map<String, ArticleContentRecoUiState> = emptyMap(),
    val audioPlayback: AudioPlaybackSnapshot = AudioPlaybackSnapshot.IDLE,
    val isBlockingOverlayVisible: Boolean = false,
    val pianoSubSection: String? = null,
    val pianoPageContext: PianoPageContext = PianoPageContext.EMPTY,
    val adContext: AdContext? = null,
    val stickyPodcast: StickyPodcastUiState = StickyPodcastUiState(),
    val isStickyPodcastDismissed: Boolean = false,
    val polls: Map<String, PollUiState> = emptyMap(),
)
