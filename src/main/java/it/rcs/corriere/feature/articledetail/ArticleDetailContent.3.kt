package it.rcs.corriere.feature.articledetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastLayer
import it.rcs.corriere.feature.articledetail.util.extractBottomStickyArticleAdSlot
import it.rcs.corriere.feature.articledetail.util.isWebViewLeaf

// Bottom overlay cluster: the sticky ad banner with its spacer, the sticky podcast layer
// and the floating action bar, stacked in a column above the navigation bar.
@Composable
private fun ArticleBottomOverlayCluster(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    stickyBannerSlot: @Composable (ArticleBlock.AdSlot) -> Unit,
    mountStickyAdSlots: Boolean,
    onBannerInsetChanged: (Dp) -> Unit,
    modifier: Modifier = Modifier,
) {
    val articleLeaf = state.articleLeaf
    val density = LocalDensity.current
    val slot =
        remember(articleLeaf) {
            extractBottomStickyArticleAdSlot(state.articleLeaf)
        }
    // Web view leaves never mount the sticky banner.
    val showSlot = mountStickyAdSlots && slot != null && !isWebViewLeaf(state.articleLeaf)
    Column(
        modifier = modifier.fillMaxWidth().navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showSlot) {
            // Keyed on the slot, so a new slot starts again at zero until it is measured.
            var height by remember(slot) { mutableStateOf(0) }
            val slotHeight = height
            // The spacer appears only after the banner measures a nonzero height, so an empty slot
            // leaves no gap.
            val showSpacer = slotHeight > 0
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .onSizeChanged { size ->
                            height = size.height
                            // Reports every measured height in dp, e.g. 150 px at density 3 gives
                            // 50.dp; the spacer below is not included.
                            onBannerInsetChanged(with(density) { size.height.toDp() })
                        },
                contentAlignment = Alignment.TopStart,
            ) {
                stickyBannerSlot(slot)
            }
            if (showSpacer) {
                Spacer(modifier = Modifier.height(Spacing.sm))
            }
        } else {
            // Runs each time this branch enters composition, so the parent's inset drops to zero
            // whenever the banner stops being shown.
            LaunchedEffect(Unit) { onBannerInsetChanged(0.dp) }
        }
        StickyPodcastLayer(
            state.stickyPodcast,
            { onEvent(ArticleDetailEvent.StickyPodcastPlayClicked) },
            { onEvent(ArticleDetailEvent.StickyPodcastCloseClicked) },
        )
        ArticleFloatingActionBar(state, onEvent)
    }
}
