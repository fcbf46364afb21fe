/*
 * Hands its single string argument, unchanged, to a static function of the ComposableSingletons
 * holder; no state.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda42 : Function1<String, Unit> {
    override fun invoke(s: String) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$RlJk23NFBcvLXXym_EFdG4zA_EM`(s) }
}
