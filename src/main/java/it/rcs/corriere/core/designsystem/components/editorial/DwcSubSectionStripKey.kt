/*
 * Adapts a key function taking both the index and the sub-section into an index-only one, reading
 * items[index].
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.DwcSubSection

class DwcSubSectionStripKey(
    private val key: (
        Int,
        DwcSubSection,
    ) -> Any,
    private val items: List<DwcSubSection>,
) : (Int) -> Any {
    override fun invoke(item: Int) = key(
        item,
        items[item],
    )
}
