/*
 * Holds every argument of one DwcSection call (the model, the callbacks, three click handlers, the
 * modifier, the item content and both flag words), so the same call can be repeated with identical
 * inputs.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.DwcSectionModel
import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel

// '(Composer, Int) -> Unit' Function lambda expression in DwcSection
internal class dwcSectionLambda26(
    private val model: DwcSectionModel,
    private val callbacks: FeedItemCallbacks,
    private val onHeaderClick: () -> Unit,
    private val onHotTopicClick: (HotTopicModel) -> Unit,
    private val onItemClick: (Any?) -> Unit,
    private val modifier: Modifier,
    private val content: Function4<Any?, FeedItemCallbacks?, Composer?, Int?, Unit?>,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        // Arguments keep the order in which they were captured. Only changed is altered, with bit
        // 0 set before updateChangedFlags so the restarted call is forced (changed 8 becomes 9).
        // The defaults value is passed on untouched, and the second invoke argument is not read.
        DwcSection(
            model,
            callbacks,
            onHeaderClick,
            onHotTopicClick,
            onItemClick,
            modifier,
            content,
            composer,
            updateChangedFlags(changed or 1),
            defaults
        )
    }
}
