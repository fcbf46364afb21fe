/*
 * No inputs, no fields: invoke just delegates to one static function in the ComposableSingletons
 * holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda23 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$E8TJU23dQZFNv_i0nu44OUnTMPA`() }
}
