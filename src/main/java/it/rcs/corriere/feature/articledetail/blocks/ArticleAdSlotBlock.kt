/*
 * Renders an article ad slot as a fixed-height placeholder box with a small label, and reports an
 * impression through the caller's callback when the slot enters composition. The slot key picks
 * adUnit, then suffixAdUnit, then a fallback constant, and the box height comes from the first
 * size hint or a default. Two previews show an adUnit slot and a suffix-only slot.
 */
package it.rcs.corriere.feature.articledetail.blocks

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.feature.articledetail.R

private const val TAG = "ArticleAdSlotBlock"

// Fallback key if neither adUnit nor suffixAdUnit is present.
private const val AD_SLOT_KEY_FALLBACK = "no-id"

@Composable
fun ArticleAdSlotBlock(
    adSlot: ArticleBlock.AdSlot,
    onImpression: (adUnit: String?) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // In the suffix-only preview, adUnit is null, so the key becomes "CM_INREADINGFALCONTOP".
    val adSlotKey = adSlot.adUnit ?: adSlot.suffixAdUnit ?: AD_SLOT_KEY_FALLBACK
    // DisposableEffect fires once per adSlotKey (i.e. once per block).
    // adUnit can be null for new-contract slots; fall back to suffixAdUnit, then a sentinel,
    // so DisposableEffect always has a stable non-null key.
    DisposableEffect(adSlotKey) {
        Log.d(TAG, "ad slot impression adUnit=${adSlot.adUnit}")
        // The callback gets adUnit itself, not the key, so a suffix-only slot reports null.
        onImpression(adSlot.adUnit)
        // There is nothing to release here. Leaving composition does not undo the impression,
        // while a new key re-runs the effect and reports again.
        onDispose { }
    }

    // Use the first available size hint; fall back to a reasonable default.
    val height = adSlot.sizes.firstOrNull()?.height?.dp ?: DEFAULT_HEIGHT
    // This is read here because stringResource is composable and cannot be called inside the
    // semantics lambda.
    val contentDescription = stringResource(R.string.article_detail_ad_content_description)

    // Padding comes before height and background, so the colour fills only the inner area, and the
    // total height is the size hint plus twice Spacing.sm.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md, vertical = Spacing.sm)
            .height(height)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .testTag(ARTICLE_AD_SLOT_TEST_TAG)
            .semantics(mergeDescendants = false) {
                // With mergeDescendants false, the inner Text stays its own accessibility node.
                this.contentDescription = contentDescription
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.article_detail_ad_label),
            style = MaterialTheme.typography.labelSmall.withArticleMetrics(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * This is public so tests can locate the slot box.
 */
const val ARTICLE_AD_SLOT_TEST_TAG = "article_ad_slot"

/**
 * Used whenever sizes is empty or its first height is null.
 */
private val DEFAULT_HEIGHT = 250.dp

@Preview(showBackground = true)
@Composable
private fun ArticleAdSlotBlockLightPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleAdSlotBlock(
            adSlot = ArticleBlock.AdSlot(
                adUnit = "HOMEPAGE_INREAD_1",
                suffixAdUnit = null,
                params = emptyList(),
                sizes = listOf(it.rcs.corriere.core.domain.article.model.AdSize(width = 300, height = 250, amznUuid = null)),
                position = "0",
            ),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ArticleAdSlotBlockNewContractPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleAdSlotBlock(
            adSlot = ArticleBlock.AdSlot(
                adUnit = null,
                suffixAdUnit = "CM_INREADINGFALCONTOP",
                params = emptyList(),
                sizes = listOf(it.rcs.corriere.core.domain.article.model.AdSize(width = 320, height = 100, amznUuid = null)),
                position = "INREADINGFALCONTOP",
            ),
        )
    }
}
