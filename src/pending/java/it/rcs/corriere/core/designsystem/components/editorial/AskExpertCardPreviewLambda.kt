/*
 * Carries only an int flags value, and invoke forwards it with the composer and changed value to
 * `AskExpertCardPreview$lambda$0`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class AskExpertCardPreviewLambda(
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        `AskExpertCardPreview$lambda$0`(flags, composer, changed)
    }
}
