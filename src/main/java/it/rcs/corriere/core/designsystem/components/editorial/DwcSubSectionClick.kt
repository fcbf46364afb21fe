/*
 * Binds one sub-section to onSubSectionClick as a no-argument callback; invoking it passes that
 * sub-section on, serving as a chip's click handler.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.DwcSubSection

internal class DwcSubSectionClick(
    private val onSubSectionClick: (DwcSubSection) -> Unit,
    private val subSection: DwcSubSection,
) : () -> Unit {
    override fun invoke() {
        onSubSectionClick.invoke(
            subSection,
        )
    }
}
