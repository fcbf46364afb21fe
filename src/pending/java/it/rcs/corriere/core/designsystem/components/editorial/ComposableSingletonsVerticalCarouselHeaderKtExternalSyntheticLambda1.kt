/*
 * Forwards two untyped arguments to lambda1355433102; callers must pass a Composer, then an Int,
 * or the casts throw.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

public class ComposableSingletonsVerticalCarouselHeaderKtExternalSyntheticLambda1 :
    Function2<Any?, Any?, Any?> {
    public override fun invoke(p0: Any?, p1: Any?): Any? =
        `ComposableSingletons$VerticalCarouselHeaderKt`.lambda1355433102(p0 as Composer, p1 as Int)
}
