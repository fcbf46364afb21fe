/*
 * Two function objects take a Composer and an Int: the first hands both to a
 * ComposableSingletons$ImageZoomDialogKt member and returns its result, and the second replays
 * stored items, index, dismiss callback and modifier.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

public class `ComposableSingletons$ImageZoomDialogKt$$ExternalSyntheticLambda2` :
	Function2<Composer, Int, Any?> {
	public override fun invoke(composer: Composer, changed: Int): Any? =
		`ComposableSingletons$ImageZoomDialogKt`.`lambda__1609940032$lambda$0`(composer, changed)
}

class ImageZoomDialogLambda2(
    private val items: List<ImageZoomItem>,
    private val initialIndex: Int,
    private val onDismiss: () -> Unit,
    private val modifier: Modifier
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Unlike Lambda0 and Lambda3, no changed or defaults values are stored or passed here.
        imageZoomDialogLambda2(
            items,
            initialIndex,
            onDismiss,
            modifier,
            p1,
            p2
        )
    }
}
