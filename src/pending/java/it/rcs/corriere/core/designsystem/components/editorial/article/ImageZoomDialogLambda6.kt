/*
 * Relays a no-argument call to a ComposableSingletons$ImageZoomDialogKt member and returns its
 * result untouched.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

public class `ComposableSingletons$ImageZoomDialogKt$$ExternalSyntheticLambda6` :
	Function0<Any?> {
	public override fun invoke(): Any? = `ComposableSingletons$ImageZoomDialogKt`.`$r8$lambda$idx5C3gr3ObMjIbcjB5SLUQZmn4`()
}
