/*
 * Holds nothing; each invoke runs a single static function of the ComposableSingletons holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda31 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$69IY06Z85h0SNg7nWm7cP5PIaTk`() }
}
