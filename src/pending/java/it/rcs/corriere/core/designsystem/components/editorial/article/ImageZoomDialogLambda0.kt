/*
 * Wraps calls as function objects: one class relays a no-argument call to the
 * ComposableSingletons$ImageZoomDialogKt holder, and the other keeps dialog arguments and replays
 * them together with a Composer and an Int.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

public class `ComposableSingletons$ImageZoomDialogKt$$ExternalSyntheticLambda0` :
	Function0<Any?> {
	public override fun invoke(): Any? = `ComposableSingletons$ImageZoomDialogKt`.`$r8$lambda$e22LAwOkQHYgnEdpzZ9tVsKydqg`()
}

class ImageZoomDialogLambda0(
    private val url: String,
    private val onDismiss: () -> Unit,
    private val caption: String?,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The stored values go first, in constructor order, and the received p1 and p2 go last.
        imageZoomDialogLambda0(
            url,
            onDismiss,
            caption,
            modifier,
            changed,
            defaults,
            p1,
            p2
        )
    }
}
