/*
 * Turns a per-topic key function into an index-based one by looking up items[index] first.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel

class DwcHotTopicsRowKey(
    private val key: (HotTopicModel) -> Any,
    private val items: List<HotTopicModel>,
) : (Int) -> Any {
    override fun invoke(item: Int) = key(items[item])
}
