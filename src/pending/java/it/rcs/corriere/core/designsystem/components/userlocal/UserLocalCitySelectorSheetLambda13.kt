/*
 * Holds no state; calling invoke only delegates to one static function on the ComposableSingletons
 * holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda13 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$BZcidhBQ6s4NfUPluTdOi8ir8yI`() }
}
