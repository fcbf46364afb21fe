/*
 * Holds fixed composable lambdas as vals of a singleton object, so each one is created once and
 * the same instance is handed out on every read. Four of them build an ArticleDetailState by hand
 * and pass it to ArticleDetailContent: a loaded free article, the same article with
 * shouldOpenExternalBrowser set, a leaf fetch error and a loading state. The rest either pass an
 * ad slot to ArticleAdSlotBlock or draw nothing.
 */
package it.rcs.corriere.feature.articledetail

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.feature.articledetail.blocks.ArticleAdSlotBlock

internal object ComposableSingletonsArticleDetailContent {
  /**
   * Draws nothing; it fills a composable slot where no content is wanted.
   */
  val emptyComposable261: @Composable () -> Unit = {}

  /**
   * Passes the slot straight to ArticleAdSlotBlock, so any further parameters of that block keep
   * their defaults.
   */
  val adSlotPreview256: @Composable (ArticleBlock.AdSlot) -> Unit = { slot ->
    ArticleAdSlotBlock(slot = slot)
  }

  /**
   * Same signature as adSlotPreview256 but ignores the slot and draws nothing for it.
   */
  val adSlotPreview257: @Composable (ArticleBlock.AdSlot) -> Unit = {}

  /**
   * Loaded case: a leaf with priceType FREE, hiddenContent false and accessDecision Open. error
   * and isLoading are not passed, so they keep their defaults.
   */
  val leafPreview1427: @Composable () -> Unit = {
    ArticleDetailContent(
      state = ArticleDetailState(
        url = "https://www.news.example/cronache/24_maggio_12/articolo.json",
        leaf = ArticleLeaf(
          id = "preview-leaf",
          url = "https://www.news.example/cronache/24_maggio_12/articolo.json",
          title = "Titolo articolo di anteprima",
          description = "Sommario di anteprima",
          authorName = "Mario Rossi",
          channelTitle = "Cronache",
          channelSlug = "cronache",
          docTypology = "articolo",
          perm = "default",
          siteName = "article",
          priceType = PriceType.FREE,
          hiddenContent = false,
          webUrl = "https://www.news.example/cronache/24_maggio_12/articolo",
          embedJsList = emptyList(),
          placeholders = emptyList(),
        ),
        accessDecision = ArticleAccessDecision.Open,
      ),
    )
  }

  /**
   * Identical to leafPreview1427 except shouldOpenExternalBrowser = true, so any difference
   * between the two comes from that flag alone.
   */
  val leafPreview1462: @Composable () -> Unit = {
    ArticleDetailContent(
      state = ArticleDetailState(
        url = "https://www.news.example/cronache/24_maggio_12/articolo.json",
        leaf = ArticleLeaf(
          id = "preview-leaf",
          url = "https://www.news.example/cronache/24_maggio_12/articolo.json",
          title = "Titolo articolo di anteprima",
          description = "Sommario di anteprima",
          authorName = "Mario Rossi",
          channelTitle = "Cronache",
          channelSlug = "cronache",
          docTypology = "articolo",
          perm = "default",
          siteName = "article",
          priceType = PriceType.FREE,
          hiddenContent = false,
          webUrl = "https://www.news.example/cronache/24_maggio_12/articolo",
          embedJsList = emptyList(),
          placeholders = emptyList(),
        ),
        accessDecision = ArticleAccessDecision.Open,
        shouldOpenExternalBrowser = true,
      ),
    )
  }

  /**
   * Error case: only url and error are set; leaf is not passed.
   */
  val errorPreview1414: @Composable () -> Unit = {
    ArticleDetailContent(
      state = ArticleDetailState(
        url = "https://www.news.example/cronache/24_maggio_12/articolo.json",
        error = ArticleDetailError.LeafFetchFailed,
      ),
    )
  }

  /**
   * Loading case: only url and isLoading = true are given, and every other field takes its
   * default.
   */
  val detailPreview1401: @Composable () -> Unit = {
    ArticleDetailContent(
      state = ArticleDetailState(
        url = "https://www.news.example/cronache/24_maggio_12/articolo.json",
        isLoading = true,
      ),
    )
  }
}
