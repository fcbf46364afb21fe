/*
 * This file follows Lambda2's relay pattern with a different holder member, but
 * ImageZoomDialogLambda3 also keeps changed and defaults Int values and forwards all six fields
 * ahead of the Composer and Int it receives.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

public class `ComposableSingletons$ImageZoomDialogKt$$ExternalSyntheticLambda3` :
	Function2<Composer, Int, Any?> {
	public override fun invoke(composer: Composer, changed: Int): Any? =
		`ComposableSingletons$ImageZoomDialogKt`.`lambda_213098681$lambda$0`(composer, changed)
}

class ImageZoomDialogLambda3(
    private val items: List<ImageZoomItem>,
    private val onDismiss: () -> Unit,
    private val initialIndex: Int,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Here onDismiss comes before initialIndex, the reverse of Lambda2, so the positions
        // follow this callee's own parameter order.
        imageZoomDialogLambda3(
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
