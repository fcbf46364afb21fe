/*
 * Exposes storeRatingDialogPreviewContent6 as a Function2 value, forwarding the Compose composer
 * and changed bitmask untouched.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.runtime.Composer

class CorriereStoreRatingDialogLambda6 : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        storeRatingDialogPreviewContent6(composer, changed)
    }
}
