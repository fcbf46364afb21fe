/*
 * Draws the footer under the editorial feed list from a FeedListFooterState: Hidden emits nothing,
 * while Loading shows a centered row holding a small spinner, a gap and a localized loading text.
 * FeedListFooter only dispatches on the state and hands the caller's modifier to the private row.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.Spacing

private val SPINNER_SIZE = 20.dp
private val SPINNER_STROKE = 2.dp

@Composable
fun FeedListFooter(
    state: FeedListFooterState,
    modifier: Modifier = Modifier,
) {
    // Exhaustive over the sealed states, so a new state must get a branch here to compile.
    when (state) {
        // Composes nothing, so the caller's modifier has no effect.
        FeedListFooterState.Hidden -> Unit
        FeedListFooterState.Loading -> LoadingRow(modifier = modifier)
    }
}

@Composable
private fun LoadingRow(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, then full width, Spacing.lg padding and the test
    // tag.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(Spacing.lg)
            .testTag(FeedListFooterTestTags.LOADING),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Indeterminate: no progress value is passed.
        CircularProgressIndicator(
            modifier = Modifier.size(SPINNER_SIZE),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = SPINNER_STROKE,
        )
        Spacer(modifier = Modifier.width(Spacing.sm))
        Text(
            text = stringResource(R.string.feed_list_footer_loading),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}
