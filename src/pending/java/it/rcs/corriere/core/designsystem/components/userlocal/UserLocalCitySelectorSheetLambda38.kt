/*
 * Takes a string and forwards it unchanged to one static function on the ComposableSingletons
 * holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda38 : Function1<String, Unit> {
    override fun invoke(s: String) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$Uwm7YhttZgw7t_h25XUWtoezDKQ`(s) }
}
