package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer

public class `ComposableSingletons$ImageZoomDialogKt$$ExternalSyntheticLambda2` :
	Function2<Composer, Int, Any?> {
	/**
	 * The composer and changed values pass through untouched; the target's result is returned as
	 * Any?.
	 */
	public override fun invoke(composer: Composer, changed: Int): Any? =
		`ComposableSingletons$ImageZoomDialogKt`.`lambda__1609940032$lambda$0`(composer, changed)
}
