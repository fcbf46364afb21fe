package it.rcs.corriere.core.designsystem.components.editorial.article

/**
 * Captures no values, so every instance behaves identically on invoke.
 */
public class `ComposableSingletons$ImageZoomDialogKt$$ExternalSyntheticLambda1` :
	Function0<Any?> {
	public override fun invoke(): Any? = `ComposableSingletons$ImageZoomDialogKt`.`$r8$lambda$hxWS_j7nO3RjOV2xDF2AE9EaBMs`()
}
