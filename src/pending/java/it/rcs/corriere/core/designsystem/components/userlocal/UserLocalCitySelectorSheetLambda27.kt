/*
 * Stateless no-argument callback that only invokes a static function in
 * ComposableSingletons$UserLocalCitySelectorSheetKt.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda27 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$1z2CgnfFzQug0N4HQi9o5NpQlJI`() }
}
