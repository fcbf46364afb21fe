/*
 * Runs DwcSectionNestedCompositesLightPreview again with its captured changed flags, setting bit 0
 * first so the restarted call is forced to run; changed 0 becomes 1.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// '(Composer, Int) -> Unit' Function lambda expression in DwcSectionNestedCompositesLightPreview
internal class dwcSectionNestedCompositesLightPreviewLambda0(
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        DwcSectionNestedCompositesLightPreview(composer, updateChangedFlags(changed or 1))
    }
}
