/*
 * Stateless callback whose invoke simply runs one static function of the ComposableSingletons
 * holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda4 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$WfVA2nw72TPC9Z_xiU5Slr323_g`() }
}
