/*
 * Forwards the label string, unchanged, to one static function in the ComposableSingletons holder;
 * keeps no state.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda12 : Function1<String, Unit> {
    override fun invoke(label: String) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$pi93fTv0eZgfpGUrcWRioJ98rOM`(label) }
}
