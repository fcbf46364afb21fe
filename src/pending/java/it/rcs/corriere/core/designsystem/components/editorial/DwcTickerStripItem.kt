/*
 * Draws one ticker entry of a lazy strip: the entry text in the hotTopics style and
 * onSurfaceVariant colour, tagged TickerEntry, followed by an accent-coloured dot separator padded
 * at its start. Whether the separator appears is decided against the last index of ticker, not of
 * items, so both lists decide what one row shows.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.hotTopics

class DwcTickerStripItem(
    private val items: List<String>,
    private val ticker: List<String>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val entry = items[index]
        // The Row keeps the entry and its separator vertically centred on one line.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = entry,
                style = MaterialTheme.typography.hotTopics,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.testTag(DwcSectionTestTags.TickerEntry),
            )
            // Separator between entries, not after the last one
            if (index != ticker.lastIndex) {
                // For a three-entry ticker, indices 0 and 1 get the separator and index 2 does
                // not; with an empty ticker lastIndex is -1, so every index gets one.
                Text(
                    text = " · ",
                    style = MaterialTheme.typography.hotTopics,
                    color = MaterialTheme.extendedColors.colorAccent,
                    modifier = Modifier.padding(start = Spacing.sm),
                )
            }
        }
    }
}
