/*
 * Carries only an int flags value, and invoke forwards it with the composer and changed value to
 * `SectionCarouselMixedDarkPreview$lambda$0`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class SectionCarouselMixedDarkPreviewLambda(
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        `SectionCarouselMixedDarkPreview$lambda$0`(flags, composer, changed)
    }
}
