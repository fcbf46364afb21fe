package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Every index maps to null, so all ticker entries share one content type.
 */
class DwcTickerStripContentType(
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(item: Int): Any? {
        // No content type; the lookup still checks the index bounds.
        items[item]
        return null
    }
}
