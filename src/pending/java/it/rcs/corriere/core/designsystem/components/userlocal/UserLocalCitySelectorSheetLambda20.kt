/*
 * One-string callback that forwards its argument untouched to a static function of the
 * ComposableSingletons holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda20 : Function1<String, Unit> {
    override fun invoke(s: String) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$jQDZKaIBJJ2I8AsiWjuwW66XrR0`(s) }
}
