/*
 * Implements Function2 by passing the Composer and Int straight to sectionContent11 in
 * ComposableSingletonsVerticalSectionKt.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

internal class VerticalSectionLambda11 : Function2<Composer, Int, Unit> {
    override fun invoke(p0: Composer, p1: Int) =
        ComposableSingletonsVerticalSectionKt.sectionContent11.invoke(p0, p1)
}
