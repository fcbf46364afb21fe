/*
 * Adapts a two-argument untyped function to a CorriereRadioOptionRow singleton lambda by casting
 * its arguments to Composer and Int.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.runtime.Composer

class `ComposableSingletons$CorriereRadioOptionRowKt$$ExternalSyntheticLambda0` : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // An argument that is null or of another type makes the cast throw.
        return `ComposableSingletons$CorriereRadioOptionRowKt`.`lambda__676541024$lambda$0`(composer as Composer, changed as Int)
    }
}
