/*
 * Takes one string and hands it as is to a single static function of the ComposableSingletons
 * holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda16 : Function1<String, Unit> {
    override fun invoke(s: String) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$MvE7ocSC_0XYbiWohhUE8RkF7Ak`(s) }
}
