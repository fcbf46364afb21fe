/*
 * Adapts a per-item key function to a list index: invoke(i) returns key(items[i]), and throws when
 * i is out of range.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class SectionCarouselItemsKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
