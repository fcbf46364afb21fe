/*
 * Captures url, an optional contentDescription, modifier and three Ints, and replays them with a
 * Composer and an Int through zoomableImageLambda11.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ZoomableImageLambda11(
    private val url: String,
    private val contentDescription: String?,
    private val changed: Int,
    private val modifier: Modifier,
    private val changed1: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Fields go in declaration order, changed before modifier and changed1 after it, then the
        // two call arguments.
        zoomableImageLambda11(
            url,
            contentDescription,
            changed,
            modifier,
            changed1,
            defaults,
            p1,
            p2
        )
    }
}
