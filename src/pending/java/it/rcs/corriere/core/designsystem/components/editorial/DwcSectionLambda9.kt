/*
 * Stores the DwcSectionHeader inputs (title, logo label, subtitle, header-click switch, hot topics
 * and two click callbacks) together with the changed flags, and repeats that call when invoked.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel

// '(Composer, Int) -> Unit' Function lambda expression in DwcSectionHeader
internal class DwcSectionHeaderLambda1(
    private val title: String,
    private val logoLabel: String,
    private val subtitle: String,
    private val enableHeaderClick: Boolean,
    private val hotTopics: List<HotTopicModel>,
    private val onFirstClick: () -> Unit,
    private val onHotTopicClick: (HotTopicModel) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        // Arguments go in the order they were captured. Only the flags change: bit 0 is set before
        // updateChangedFlags, so changed 2 is passed as 3, and the second invoke argument is not
        // read.
        DwcSectionHeader(
            title,
            logoLabel,
            subtitle,
            enableHeaderClick,
            hotTopics,
            onFirstClick,
            onHotTopicClick,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
