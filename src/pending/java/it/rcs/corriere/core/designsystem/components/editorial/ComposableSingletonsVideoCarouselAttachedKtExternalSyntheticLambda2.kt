package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

/** Forwards the raw call to the static body of the composable lambda. */
class `ComposableSingletons$VideoCarouselAttachedKt$$ExternalSyntheticLambda2` : Function2<Any?, Any?, Any?> {
    override operator fun invoke(p0: Any?, p1: Any?): Any? {
        // Same contract: Composer then Int, otherwise the cast throws ClassCastException.
        return `ComposableSingletons$VideoCarouselAttachedKt`.`lambda__1800546006$lambda$0`(p0 as Composer, p1 as Int)
    }
}
