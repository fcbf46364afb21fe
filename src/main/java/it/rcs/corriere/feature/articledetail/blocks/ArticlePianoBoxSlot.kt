/*
 * Draws a fixed-height placeholder for a Piano box slot: a full-width, padded surface-variant box
 * with a small centred caption, tagged for UI tests, plus a light preview. The block's raw payload
 * is only logged, never shown, and its position is not read here.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.feature.articledetail.R

private const val TAG = "ArticlePianoBoxSlot"

/**
 * Placeholder for one [ArticleBlock.PianoBoxSlot]: a caption centred inside a
 * fixed-height surface tone.
 */
@Composable
fun ArticlePianoBoxSlot(
  block: ArticleBlock.PianoBoxSlot,
  modifier: Modifier = Modifier,
) {
  // This call sits directly in the composable body, so it logs on every recomposition, not just
  // the first mount.
  Log.d(TAG, "Mounted placeholder; raw=${block.rawPayload}")
  // Padding comes before height and background, so the tinted area is exactly DEFAULT_HEIGHT tall
  // and the padding stays as an untinted margin around it.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .padding(horizontal = Spacing.md, vertical = Spacing.sm)
      .height(DEFAULT_HEIGHT)
      .background(MaterialTheme.colorScheme.surfaceVariant)
      .testTag(ARTICLE_PIANO_BOX_TEST_TAG),
    contentAlignment = Alignment.Center,
  ) {
    Text(
      text = stringResource(R.string.article_detail_piano_box_placeholder_label),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.labelSmall.withArticleMetrics(),
    )
  }
}

@Preview
@Composable
private fun ArticlePianoBoxSlotLightPreview() {
  CorriereTheme(false) {
    ArticlePianoBoxSlot(block = ArticleBlock.PianoBoxSlot(rawPayload = "preview", position = "preview"))
  }
}

/**
 * This covers only the tinted area. The whole slot is 160dp plus twice Spacing.sm tall.
 */
private val DEFAULT_HEIGHT = 160.dp

/** Test tag of the placeholder box. */
const val ARTICLE_PIANO_BOX_TEST_TAG: String = "article_piano_box"
