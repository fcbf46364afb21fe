/*
 * No-argument function object delegating directly to a static function in
 * ComposableSingletons$UserLocalCitySelectorSheetKt.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda37 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$LmxEjf9KBToe_RfXMGXJmMErjq4`() }
}
