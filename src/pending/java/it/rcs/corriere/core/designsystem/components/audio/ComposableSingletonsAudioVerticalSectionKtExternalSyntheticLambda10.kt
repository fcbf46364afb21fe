/*
 * Exposes a composable body as a Function2 of Composer and the Compose changed-bitmask Int. Both
 * arguments go unchanged to a static method on ComposableSingletons$AudioVerticalSectionKt, whose
 * result is returned.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

class `ComposableSingletons$AudioVerticalSectionKt$$ExternalSyntheticLambda10` : Function2<Composer, Int, Any?> {
    public override fun invoke(composer: Composer, changed: Int): Any? =
        `ComposableSingletons$AudioVerticalSectionKt`.`lambda_373148593$lambda$0`(composer, changed)
}
