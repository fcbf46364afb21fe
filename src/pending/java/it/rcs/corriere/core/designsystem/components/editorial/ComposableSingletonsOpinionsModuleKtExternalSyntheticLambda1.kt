/*
 * Forwards an untyped two-argument call to `lambda_2023977988$lambda$0`, casting the first to
 * Composer and the second to Int; other types make the cast throw.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class `ComposableSingletons$OpinionsModuleKt$$ExternalSyntheticLambda1` : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        return `ComposableSingletons$OpinionsModuleKt`.`lambda_2023977988$lambda$0`(o as Composer, o1 as Int)
    }
}
