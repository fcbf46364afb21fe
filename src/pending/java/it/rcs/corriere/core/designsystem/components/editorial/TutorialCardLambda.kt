/*
 * Binds a Tutorial child model, a no-argument callback and flags. Invoke forwards them, with the
 * composer and changed value, to `TutorialCard$lambda$1`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

import it.rcs.corriere.core.designsystem.components.editorial.model.SectionCarouselChildModel

class TutorialCardLambda(
    private val tutorial: SectionCarouselChildModel.Tutorial,
    private val function: () -> Unit,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        `TutorialCard$lambda$1`(tutorial, function, flags, composer, changed)
    }
}
