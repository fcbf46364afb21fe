/*
 * Forwards one string, as given, into a static function of
 * ComposableSingletons$UserLocalCitySelectorSheetKt, keeping no state.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda3 : Function1<String, Unit> {
    override fun invoke(s: String) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$0CCse1MzOvydvrY_r1l2c3xfLsM`(s) }
}
