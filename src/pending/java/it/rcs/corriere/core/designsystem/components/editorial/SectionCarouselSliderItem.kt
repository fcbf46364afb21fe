/*
 * Draws one lazy-list slot of the slider. It reads the child at the slot index, builds or reuses a
 * click handler that reports that child's id, and then renders it through SectionCarouselChild.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import it.rcs.corriere.core.designsystem.components.editorial.model.SectionCarouselChildModel

class SectionCarouselSliderItem(
    private val items: List<SectionCarouselChildModel>,
    private val onItemClick: (String) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // An index outside the list throws here.
        val item = items[index]
        // The click handler is remembered per callback and item
        val invalid = composer.changed(onItemClick) or composer.changed(item)
        var onClick: Any? = composer.rememberedValue()
        // Composer.Empty marks a slot with nothing stored yet, so the handler is built on first
        // composition. On a later pass with the same callback and item, the stored lambda is
        // reused.
        if (invalid || onClick === Composer.Empty) {
            onClick = { onItemClick(item.id) }
            composer.updateRememberedValue(onClick)
        }
        SectionCarouselChild(item, onClick as () -> Unit, composer, 0)
    }
}
