package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

/** Forwards the raw call to the static body of the composable lambda. */
class `ComposableSingletons$VideoCarouselAttachedKt$$ExternalSyntheticLambda1` : Function2<Any?, Any?, Any?> {
    override operator fun invoke(p0: Any?, p1: Any?): Any? {
        // Expects a Composer then an Int; other argument types throw ClassCastException.
        return `ComposableSingletons$VideoCarouselAttachedKt`.`lambda_1340882534$lambda$0`(p0 as Composer, p1 as Int)
    }
}
