package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer

/**
 * Holds no fields, so every instance forwards to the same target method.
 */
public class `ComposableSingletons$ImageZoomDialogKt$$ExternalSyntheticLambda3` :
	Function2<Composer, Int, Any?> {
	public override fun invoke(composer: Composer, changed: Int): Any? =
		`ComposableSingletons$ImageZoomDialogKt`.`lambda_213098681$lambda$0`(composer, changed)
}
