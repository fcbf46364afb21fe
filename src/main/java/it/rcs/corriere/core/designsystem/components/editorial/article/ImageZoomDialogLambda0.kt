package it.rcs.corriere.core.designsystem.components.editorial.article

/**
 * Holds no fields; every invoke forwards to one fixed method and returns its result.
 */
public class `ComposableSingletons$ImageZoomDialogKt$$ExternalSyntheticLambda0` :
	Function0<Any?> {
	public override fun invoke(): Any? = `ComposableSingletons$ImageZoomDialogKt`.`$r8$lambda$e22LAwOkQHYgnEdpzZ9tVsKydqg`()
}
