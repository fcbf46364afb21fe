package it.rcs.corriere.feature.articledetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.feature.articledetail.stickypodcast.STICKY_PODCAST_BODY_CLEARANCE
import it.rcs.corriere.feature.articledetail.util.extractStickyArticleAdSlot

/**
 * Readers outside a provider get 0.dp, so anything composed without one gets no bottom inset.
 */
private val LocalArticleBottomOverlayInset = compositionLocalOf<Dp> { 0.dp }

@Composable
private fun ArticleScaffoldBody(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    onWallFailOpen: () -> Unit,
    bodyListState: LazyListState,
    isCurrentPage: Boolean,
    adSlotRenderer: @Composable (ArticleBlock.AdSlot) -> Unit,
    stickyBannerSlot: @Composable (ArticleBlock.AdSlot?) -> Unit,
    mountStickyAdSlots: Boolean,
    pianoHeaderSlot: @Composable () -> Unit,
    onInterceptGiochiUrl: (String) -> Boolean,
    contentPadding: PaddingValues,
) {
    Column(
        modifier = Modifier
            .padding(contentPadding)
            .fillMaxSize(),
    ) {
        // Lo slot header Piano appare solo sulla pagina corrente del pager e
        // quando il wall non è visibile.
        if (isCurrentPage && !state.wallVisible) {
            pianoHeaderSlot()
        }
        // Slot sticky sopra il contenuto.
        if (mountStickyAdSlots) {
            // Keyed on articleLeaf, so the slot is re-extracted only when the leaf changes, not on
            // every recomposition.
            val stickyArticleSlot = remember(state.articleLeaf) {
                extractStickyArticleAdSlot(state.articleLeaf)
            }
            stickyBannerSlot(stickyArticleSlot)
        }

        // Altezza del cluster di overlay in basso, aggiornata da
        // `ArticleBottomOverlayCluster`.
        var bottomOverlayHeight by remember {
            // Starts at 0.dp, so the body has no overlay inset until the cluster first reports its
            // height; each report recomposes with the new inset.
            mutableStateOf(0.dp)
        }

        // weight(1f) gives this Box whatever height the header and sticky slot leave.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Se il player podcast sticky è candidato visibile, si somma
            // `STICKY_PODCAST_BODY_CLEARANCE` all'inset degli overlay in basso.
            val podcastClearance =
                if (state.stickyPodcast.candidateVisible) STICKY_PODCAST_BODY_CLEARANCE else 0.dp
            // For example, a 56.dp cluster with no visible podcast candidate gives a 56.dp inset.
            val overlayInset = bottomOverlayHeight + podcastClearance
            // Only the body layer receives this inset; the overlays declared after it read the
            // 0.dp default.
            androidx.compose.runtime.CompositionLocalProvider(
                LocalArticleBottomOverlayInset provides overlayInset,
            ) {
                // Box stacks children in declaration order, so the body is drawn first and both
                // overlay layers draw on top of it.
                ArticleBodyLayer(
                    state = state,
                    onEvent = onEvent,
                    bodyListState = bodyListState,
                    isCurrentPage = isCurrentPage,
                    adSlotRenderer = adSlotRenderer,
                    onInterceptGiochiUrl = onInterceptGiochiUrl,
                )
            }
            // Overlay dei prompt dell'articolo, montato prima del cluster inferiore.
            ArticleLeafPromptOverlayLayer(
                state = state,
                onEvent = onEvent,
                onWallFailOpen = onWallFailOpen,
                isCurrentPage = isCurrentPage,
            )
            // Cluster di overlay allineato al fondo del Box.
            ArticleBottomOverlayCluster(
                state = state,
                onEvent = onEvent,
                stickyBannerSlot = stickyBannerSlot,
                mountStickyAdSlots = mountStickyAdSlots,
                onHeightChanged = { bottomOverlayHeight = it },
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}
