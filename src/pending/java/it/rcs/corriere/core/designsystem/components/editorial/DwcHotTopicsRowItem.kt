/*
 * Draws items[index] as a DwcHotTopicChip inside a lazy-list item scope; its lambda calls
 * onHotTopicClick with that topic and is remembered per handler and topic, so recomposition reuses
 * it until either changes.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel

class DwcHotTopicsRowItem(
    private val items: List<HotTopicModel>,
    private val onHotTopicClick: (HotTopicModel) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val topic = items[index]
        DwcHotTopicChip(
            topic,
            remember(onHotTopicClick, topic) { { onHotTopicClick(topic) } },
        )
    }
}
