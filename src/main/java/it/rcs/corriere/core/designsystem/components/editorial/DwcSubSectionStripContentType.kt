package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.DwcSubSection

/**
 * Every index maps to null, so the lazy layout treats all sub-section entries as one kind.
 */
class DwcSubSectionStripContentType(
    private val items: List<DwcSubSection>,
) : (Int) -> Any? {
    override fun invoke(item: Int): Any? {
        // No content type; the lookup still checks the index bounds.
        items[item]
        return null
    }
}
