package it.rcs.corriere.feature.articledetail

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.article.model.ArticleBlock

/**
 * Optional ad presentation slots. Defaults are empty no-ops.
 */
data class ArticleAdSlots(
    val adSlotRenderer: @Composable (ArticleBlock.AdSlot, String) -> Unit = { _, _ -> },
    val stickyBannerSlot: @Composable (ArticleBlock.AdSlot, String) -> Unit = { _, _ -> },
)
