/*
 * Runs DwcSectionLogoActionPreview again with the changed flags it captured, after setting bit 0,
 * which Compose treats as the force bit, so a restarted call runs instead of skipping.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// '(Composer, Int) -> Unit' Function lambda expression in DwcSectionLogoActionPreview
internal class dwcSectionLogoActionPreviewLambda0(
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        DwcSectionLogoActionPreview(composer, updateChangedFlags(changed or 1))
    }
}
