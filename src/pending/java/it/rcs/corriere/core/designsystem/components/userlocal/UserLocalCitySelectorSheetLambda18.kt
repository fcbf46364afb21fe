/*
 * Field-free Function0 whose only work is calling a static function on the ComposableSingletons
 * holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda18 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$McMGOpOaT5vVhQHzWgj62olRg0Y`() }
}
