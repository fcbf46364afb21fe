package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.contentreco.RecommendedArticle
import it.rcs.corriere.feature.articledetail.ArticleDetailEvent
import it.rcs.corriere.feature.articledetail.poll.PollUiState
import it.rcs.corriere.feature.articledetail.reco.ArticleContentRecoUiState

/**
 * Callback iniettati nei block renderer, così da non dipendere direttamente dal ViewModel.
 * Non sono `@Stable`: sono funzioni.
 */
data class ArticleBlockCallbacks(
    val onLinkClick: (String) -> Unit = {},
    val onImageClick: (String) -> Unit = {},
    val onReadAlsoClick: (String) -> Unit = {},
    val onReadAlsoBookmarkClick: (String) -> Unit = {},
    /** Set degli id dei correlati attualmente salvati, usato per lo stato dei
     *  bookmark dei correlati. */
    val bookmarkedRelatedIds: Set<String> = emptySet(),
    val onAdSlotImpression: (String) -> Unit = { _ -> },
    /** Indica se la pagina è attiva nel pager/dialog.
     *  Default true per i chiamanti senza pager. */
    val isPageActive: Boolean = true,
    /** True quando sopra la pagina c'è un overlay full-screen che copre il
     *  contenuto. */
    val isBlockingOverlayVisible: Boolean = false,
    /** Renderer degli slot pubblicitari nello stream, passato dal chiamante.
     *  Default no-op per previews/test. */
    val adSlotRenderer: @Composable (ArticleBlock.AdSlot) -> Unit = {},
    val onPodcastClick: (AudioArticle) -> Unit = {},
    /** true se questo podcast è quello attualmente in riproduzione.
     *  Default `{ false }`: nessun podcast "playing" nei preview/test.
     */
    val isPodcastPlaying: (AudioArticle) -> Boolean = { false },
    val onDateRowAudioClick: (AudioArticle) -> Unit = {},
    val isDateRowAudioPlaying: Boolean = false,
    /**
     * Applied to anchor taps in Giochi WebView blocks. Returns `true` if the URL was handled,
     * `false` if the caller should fall through to the default handler.
     */
    val onInterceptGiochiUrl: (String) -> Boolean = { false },
    /** Stato "Altre notizie" per id articolo. Default `{ Idle }` per previews/test. */
    val contentRecoStateProvider: (articleId: String) -> ArticleContentRecoUiState = {
        ArticleContentRecoUiState.Idle
    },
    val onContentRecoArticleClick: (RecommendedArticle) -> Unit = {},
    val onContentRecoBookmarkClick: (String) -> Unit = {},
    val contentRecoBookmarkedIds: Set<String> = emptySet(),
    /** Bookmark dal carosello video inline, per id video. */
    val onVideoCarouselBookmarkClick: (videoId: String) -> Unit = {},
    /** Renderer di [ArticleBlock.PianoBanner]. Default no-op. */
    val pianoBannerRenderer: @Composable (ArticleBlock.PianoBanner) -> Unit = {},
    /** Article-level: `true` se l'articolo è in Dataroom. Default false per previews/test. */
    val isDataroomLeaf: Boolean = false,
    /** Stato del sondaggio per id blocco (null = stato non disponibile). */
    val pollStateProvider: (blockId: String) -> PollUiState? = { null },
    /** Eventi del blocco sondaggio verso il chiamante. */
    val onPollEvent: (ArticleDetailEvent.PollEvent) -> Unit = {},
)
