/*
 * Binds an AskExpert child model, a no-argument callback and flags into a function of composer and
 * int. Invoke passes all three, plus its composer and changed value, to `AskExpertCard$lambda$1`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

import it.rcs.corriere.core.designsystem.components.editorial.model.SectionCarouselChildModel

class AskExpertCardLambda(
    private val expert: SectionCarouselChildModel.AskExpert,
    private val function: () -> Unit,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        `AskExpertCard$lambda$1`(expert, function, flags, composer, changed)
    }
}
