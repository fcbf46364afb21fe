/*
 * Builds an index-only key from a function given the index and its ticker string.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class DwcTickerStripKey(
    private val key: (
        Int,
        String,
    ) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(item: Int) = key(
        item,
        items[item],
    )
}
