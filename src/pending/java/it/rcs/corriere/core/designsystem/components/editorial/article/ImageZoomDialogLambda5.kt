/*
 * Relays a Composer and Int unchanged to the lambda__1136433513$lambda$0 member of
 * ComposableSingletons$ImageZoomDialogKt and returns whatever it returns.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer

public class `ComposableSingletons$ImageZoomDialogKt$$ExternalSyntheticLambda5` :
	Function2<Composer, Int, Any?> {
	public override fun invoke(composer: Composer, changed: Int): Any? =
		`ComposableSingletons$ImageZoomDialogKt`.`lambda__1136433513$lambda$0`(composer, changed)
}
