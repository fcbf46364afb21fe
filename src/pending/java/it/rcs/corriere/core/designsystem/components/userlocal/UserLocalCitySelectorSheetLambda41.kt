/*
 * No-argument callback; each invoke calls one static function on the ComposableSingletons holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda41 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$A1JPjnZ0oI8LJxDGZeE_6fIE_u4`() }
}
