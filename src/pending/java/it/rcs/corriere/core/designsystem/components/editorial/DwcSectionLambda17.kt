/*
 * Runs DwcSectionInlineHotTopicsPreview again with its captured changed flags, setting bit 0 first
 * so that Compose forces the restarted call; for example, changed 2 becomes 3.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// '(Composer, Int) -> Unit' Function lambda expression in DwcSectionInlineHotTopicsPreview
internal class dwcSectionInlineHotTopicsPreviewLambda0(
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        DwcSectionInlineHotTopicsPreview(composer, updateChangedFlags(changed or 1))
    }
}
