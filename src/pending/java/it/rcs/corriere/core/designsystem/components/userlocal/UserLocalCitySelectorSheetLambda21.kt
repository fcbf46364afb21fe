/*
 * Stateless zero-argument function; invoke only calls into the ComposableSingletons holder's
 * static function.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda21 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$RMVfTNU0ckvWQ5T996m5KPMhtJ8`() }
}
