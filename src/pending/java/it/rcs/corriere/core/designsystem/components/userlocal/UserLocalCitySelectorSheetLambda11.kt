/*
 * Lets a (Composer, Int) function type reach a single composable body in
 * ComposableSingletons$UserLocalCitySelectorSheetKt, keeping both arguments as given.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class UserLocalCitySelectorSheetLambda11 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`lambda_1657875673$lambda$0`(composer, changed) }
}
