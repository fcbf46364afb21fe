/*
 * Function0 without fields; every call is delegated to one static function of the
 * ComposableSingletons holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda26 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$WdM_bLf_Dxl2gSvYgo2CQqnmUDQ`() }
}
