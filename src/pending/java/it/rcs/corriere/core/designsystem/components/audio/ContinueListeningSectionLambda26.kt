/*
 * Keeps one Int and, when called with a Composer and flags, forwards all three to
 * singlePreviewContent.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

class ContinueListeningSectionLambda26(changed: Int) : Function2<Composer, Int, Any?> {
    val changed: Int = changed

    override fun invoke(composer: Composer, flags: Int): Any? {
        return singlePreviewContent(this.changed, composer, flags)
    }
}
