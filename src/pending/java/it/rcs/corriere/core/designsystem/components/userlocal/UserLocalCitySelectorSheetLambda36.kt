/*
 * Each call of this field-free callback goes straight to one ComposableSingletons static function.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda36 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$KYknGmcLWM6dTlBmGPha6_7Ck04`() }
}
