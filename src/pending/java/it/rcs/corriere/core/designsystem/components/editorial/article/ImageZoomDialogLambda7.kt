/*
 * Forwards a no-argument call to another ComposableSingletons$ImageZoomDialogKt member and passes
 * its result straight back.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

public class `ComposableSingletons$ImageZoomDialogKt$$ExternalSyntheticLambda7` :
	Function0<Any?> {
	public override fun invoke(): Any? = `ComposableSingletons$ImageZoomDialogKt`.`$r8$lambda$rfs7Zxax_DxSMcHWoxcg8QoUqBM`()
}
