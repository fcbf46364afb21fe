/*
 * Adapts a per-topic content-type function into an index-based one that looks up items[index];
 * out-of-range indices throw.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel

class DwcHotTopicsRowContentType(
    private val contentType: (HotTopicModel) -> Any?,
    private val items: List<HotTopicModel>,
) : (Int) -> Any? {
    override fun invoke(item: Int) = contentType(items[item])
}
