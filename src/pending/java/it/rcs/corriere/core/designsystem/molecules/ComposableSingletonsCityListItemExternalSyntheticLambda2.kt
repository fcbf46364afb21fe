/*
 * Adapts an untyped two-argument call by casting its arguments to Composer and Int, then
 * forwarding to `lambda_758519774$lambda$0`.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.runtime.Composer

class ComposableSingletonsCityListItemExternalSyntheticLambda2 : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // A null or wrongly typed argument makes a cast throw.
        return `ComposableSingletons$CityListItemKt`.`lambda_758519774$lambda$0`(composer as Composer, changed as Int)
    }
}
