/*
 * Shows a full-width subscription prompt in the article header: a message on the left and a
 * call-to-action button on the right, both calling the same callback. The row carries a public
 * test tag so UI tests can find it, and a preview draws it inside the app theme.
 */
package it.rcs.corriere.feature.articledetail.header

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics

/**
 * Banner promozionale per abbonamento. Il tap sull'intero banner o sul pulsante invoca
 * [onSubscribeClick].
 */
@Composable
fun ArticleNonSubscriberBanner(
    onSubscribeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so it wraps the whole row. Because clickable comes
    // after padding, the background fills the padded area but only the inner content area responds
    // to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(horizontal = Spacing.md, vertical = Spacing.xs)
            .clickable(onClick = onSubscribeClick)
            .testTag(ARTICLE_NON_SUBSCRIBER_BANNER_TEST_TAG),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight(1f) the message takes all the width the button leaves, so long text wraps
        // instead of pushing the button off screen.
        Text(
            text = stringResource(R.string.article_detail_subscribe_banner_text),
            style = MaterialTheme.typography.labelLarge.withArticleMetrics(),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            modifier = Modifier.weight(1f),
        )
        Spacer(modifier = Modifier.width(Spacing.sm))
        // The button handles its own taps, so pressing it calls onSubscribeClick once, through the
        // button rather than the row.
        TextButton(onClick = onSubscribeClick) {
            Text(text = stringResource(R.string.article_detail_subscribe_banner_cta))
        }
    }
}

@Preview(name = "non-subscriber banner — light")
@Composable
private fun NonSubscriberBannerLightPreview() {
    CorriereTheme(false) {
        Box {
            // The no-op callback is enough here because the preview only draws the banner.
            ArticleNonSubscriberBanner(onSubscribeClick = {})
        }
    }
}

/**
 * Public so tests can find the row by the same value the row sets as its tag.
 */
const val ARTICLE_NON_SUBSCRIBER_BANNER_TEST_TAG = "article_non_subscriber_banner"
