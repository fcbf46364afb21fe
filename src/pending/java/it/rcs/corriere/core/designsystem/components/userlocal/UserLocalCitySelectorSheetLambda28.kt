/*
 * Invoke takes nothing and delegates directly to one static function of the ComposableSingletons
 * holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda28 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$cu04PFlnZIIGWK_NTpZJ7p74iHM`() }
}
