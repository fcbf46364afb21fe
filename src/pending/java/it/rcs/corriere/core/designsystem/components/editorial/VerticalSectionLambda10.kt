/*
 * Implements Function2 by passing the Composer and Int straight to sectionContent10 in
 * ComposableSingletonsVerticalSectionKt.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

internal class VerticalSectionLambda10 : Function2<Composer, Int, Unit> {
    override fun invoke(p0: Composer, p1: Int) =
        ComposableSingletonsVerticalSectionKt.sectionContent10.invoke(p0, p1)
}
