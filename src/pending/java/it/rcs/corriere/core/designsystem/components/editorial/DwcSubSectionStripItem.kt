/*
 * Draws each sub-section of a lazy strip as its label, in titleMedium with the accent colour,
 * tagged SubSectionChip and made clickable through noRippleClickable. The click handler is a
 * DwcSubSectionClick created inside remember, keyed on the handler and the sub-section, so the
 * same instance survives recomposition until either of them changes.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import it.rcs.corriere.core.designsystem.components.editorial.model.DwcSubSection
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.util.noRippleClickable

class DwcSubSectionStripItem(
    private val items: List<DwcSubSection>,
    private val onSubSectionClick: (DwcSubSection) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside items throws here, before anything is drawn.
        val subSection = items[index]
        Text(
            text = subSection.label,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.extendedColors.colorAccent,
            modifier = Modifier.testTag(DwcSectionTestTags.SubSectionChip)
                .noRippleClickable(
                    onClick = remember(onSubSectionClick, subSection) {
                        DwcSubSectionClick(onSubSectionClick, subSection)
                    },
                ),
        )
    }
}
