package it.rcs.corriere.feature.articledetail.blocks

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.piano.pagebanner.PIANO_PAGE_BANNER_MIN_HEIGHT
import it.rcs.corriere.core.piano.pagebanner.PageBannerViewModel

/**
 * Renders the Piano banner for a single [ArticleBlock.PianoBanner].
 *
 * `ArticlePianoBannerHost` owns a registry of entries keyed by `banner.id`;
 * [Render] sets up the `AnimatedVisibility` + `reparentBannerWebView` mount
 * against the entry for the same id.
 */
class ArticlePianoBannerHost(
  private val entries: Map<String, BannerEntry>,
) {

  /**
   * Mounts the banner [block] inside [modifier]. Resolves the entry from
   * [entries] keyed by `block.id`; if no entry is present the call is a no-op.
   */
  @Composable
  fun Render(block: ArticleBlock.PianoBanner, modifier: Modifier = Modifier) {
    // A block whose id has no registry entry renders nothing, and no space is reserved for it.
    val entry = entries[block.id] ?: return
    val state by entry.viewModel.state.collectAsStateWithLifecycle()
    // Reading the State here lets Render recompose when the WebView appears, is replaced, or is
    // cleared.
    val webView = entry.webView.value
    // All four conditions must hold. If any one turns false, the banner leaves with a 200 ms fade
    // and shrink.
    AnimatedVisibility(
      visible = webView != null &&
        state.isTemplateReady &&
        state.templateUrl != null &&
        !state.dismissedForSession,
      modifier = modifier,
      enter = fadeIn(tween(200)) +
        expandVertically(tween(200)),
      exit = fadeOut(tween(200)) +
        shrinkVertically(tween(200)),
    ) {
      // Remembered so the factory lambda keeps its identity across recompositions. The container
      // FrameLayout is created once per entry into visibility.
      val frameFactory = remember { { ctx: Context -> FrameLayout(ctx) } }
      // Keyed on webView, so a different WebView instance gives a new update lambda and is
      // reparented into the container again.
      val frameUpdate = remember(webView) {
        { container: FrameLayout ->
          if (webView != null) reparentBannerWebView(webView, container)
        }
      }
      // While the height state is null, the slot uses PIANO_PAGE_BANNER_MIN_HEIGHT.
      AndroidView(
        factory = frameFactory,
        modifier = Modifier
          .fillMaxWidth()
          .height(entry.height.value ?: PIANO_PAGE_BANNER_MIN_HEIGHT),
        update = frameUpdate,
      )
    }
  }

  /**
   * Registry entry for one banner: its [viewModel] and the [webView] / [height]
   * states read by the [AnimatedVisibility] block and the `AndroidView` mount.
   */
  class BannerEntry(
    val viewModel: PageBannerViewModel,
    val webView: State<WebView?>,
    val height: State<Dp?>,
  )
}
