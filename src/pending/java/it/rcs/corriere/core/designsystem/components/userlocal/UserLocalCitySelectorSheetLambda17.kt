/*
 * No-argument callback; invoke delegates directly to one static function in
 * ComposableSingletons$UserLocalCitySelectorSheetKt.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda17 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$D4Ep7tCZmW52w0NpM1Q_PJIq_1Y`() }
}
