/*
 * Stateless adapter that passes the Composer and changed bitmask straight to one composable body
 * in the ComposableSingletons holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class UserLocalCitySelectorSheetLambda1 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`lambda__2059897095$lambda$0`(composer, changed) }
}
