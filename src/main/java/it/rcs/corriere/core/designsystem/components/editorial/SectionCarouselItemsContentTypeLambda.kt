/*
 * Adapts a per-item content-type function to a list index by looking up items[index] before
 * calling it.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class SectionCarouselItemsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
