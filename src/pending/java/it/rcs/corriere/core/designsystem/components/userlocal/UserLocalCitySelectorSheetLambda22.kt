/*
 * Hands the Composer and changed bitmask, as received, to a single composable body in
 * ComposableSingletons$UserLocalCitySelectorSheetKt.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class UserLocalCitySelectorSheetLambda22 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`lambda__1077540221$lambda$0`(composer, changed) }
}
