/*
 * Adapts a (Composer, Int) function to one composable body in the ComposableSingletons holder,
 * passing both arguments unchanged.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class UserLocalCitySelectorSheetLambda2 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`lambda_1799046307$lambda$0`(composer, changed) }
}
