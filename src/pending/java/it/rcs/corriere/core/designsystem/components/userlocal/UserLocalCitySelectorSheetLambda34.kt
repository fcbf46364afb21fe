/*
 * One-argument callback handing its string untouched to a static function of the
 * ComposableSingletons holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda34 : Function1<String, Unit> {
    override fun invoke(s: String) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$3lTRXsqkYR7DsO_JeAQ8xk5a5ao`(s) }
}
