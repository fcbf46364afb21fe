/*
 * Zero-input callback without state; invoke only calls the ComposableSingletons holder's static
 * function.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda39 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$ByQdj535FDRTATkxYJkLPID_nTM`() }
}
