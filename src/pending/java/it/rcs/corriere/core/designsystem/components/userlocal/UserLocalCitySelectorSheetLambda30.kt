/*
 * Zero-argument function object that only calls one static function on the ComposableSingletons
 * holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda30 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$Htmp_M3F_o_j9kPAjaRuQ6Cp_Fo`() }
}
