/*
 * Passes the received string unchanged to one static function on the ComposableSingletons holder;
 * holds no state.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda25 : Function1<String, Unit> {
    override fun invoke(s: String) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$2xS1Nn1_U1BhtR6Q0i7IvMhgBYc`(s) }
}
