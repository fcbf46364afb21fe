/*
 * Wraps calls to imageZoomDialogLambda1 as function objects: one takes no arguments and forwards
 * to a fixed method, while ImageZoomDialogLambda1 stores dialog arguments and replays them with
 * each Composer call.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Captures no values, so every instance behaves identically on invoke.
 */
public class `ComposableSingletons$ImageZoomDialogKt$$ExternalSyntheticLambda1` :
	Function0<Any?> {
	public override fun invoke(): Any? = `ComposableSingletons$ImageZoomDialogKt`.`$r8$lambda$hxWS_j7nO3RjOV2xDF2AE9EaBMs`()
}

/**
 * Every field is set once at construction, so each invoke replays identical dialog arguments.
 */
class ImageZoomDialogLambda1(
    private val items: List<ImageZoomItem>,
    private val onDismiss: () -> Unit,
    private val initialIndex: Int,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Argument order differs from ImageZoomDialogLambda2: onDismiss comes before initialIndex
     * here.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // The stored changed and defaults go first; the per-call Int p2 follows the Composer.
        imageZoomDialogLambda1(
            items,
            onDismiss,
            initialIndex,
            modifier,
            changed,
            defaults,
            p1,
            p2
        )
    }
}
