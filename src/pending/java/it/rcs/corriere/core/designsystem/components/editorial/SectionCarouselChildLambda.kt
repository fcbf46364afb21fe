/*
 * Binds a carousel child model, a no-argument click callback and flags. Invoke forwards them, with
 * the composer and changed value, to `SectionCarouselChild$lambda$0`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

import it.rcs.corriere.core.designsystem.components.editorial.model.SectionCarouselChildModel

class SectionCarouselChildLambda(
    private val model: SectionCarouselChildModel,
    private val function: () -> Unit,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        `SectionCarouselChild$lambda$0`(model, function, flags, composer, changed)
    }
}
