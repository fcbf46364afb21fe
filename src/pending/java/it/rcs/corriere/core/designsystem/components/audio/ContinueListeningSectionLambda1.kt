package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

/**
 * Keeps one Int from construction and, on each call with a Composer and flags, passes all three to
 * continueListeningSectionPagerPreviewContent.
 */
class ContinueListeningSectionLambda1(changed: Int) : Function2<Composer, Int, Any?> {
    val changed: Int = changed

    override fun invoke(composer: Composer, flags: Int): Any? {
        return continueListeningSectionPagerPreviewContent(this.changed, composer, flags)
    }
}
