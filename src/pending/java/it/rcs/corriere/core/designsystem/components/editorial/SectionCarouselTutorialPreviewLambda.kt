package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

/**
 * Only flags are kept; everything else is passed per invoke.
 */
class SectionCarouselTutorialPreviewLambda(
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        `SectionCarouselTutorialPreview$lambda$0`(flags, composer, changed)
    }
}
