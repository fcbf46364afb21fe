/*
 * Binds a callback to one ContinueListeningCardUi so that a no-argument call runs cardAction2 with
 * that pair.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.designsystem.components.audio.model.ContinueListeningCardUi

class ContinueListeningSectionLambda2(callback: Function1<*, *>, card: ContinueListeningCardUi) : Function0<Any?> {
    val callback: Function1<*, *> = callback
    val card: ContinueListeningCardUi = card

    override fun invoke(): Any? {
        return cardAction2(this.callback, this.card)
    }
}
