/*
 * Binds a callback to one ContinueListeningCardUi so that a no-argument call runs cardAction12
 * with that pair.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.designsystem.components.audio.model.ContinueListeningCardUi

class ContinueListeningSectionLambda12(callback: Function1<*, *>, card: ContinueListeningCardUi) : Function0<Any?> {
    val callback: Function1<*, *> = callback
    val card: ContinueListeningCardUi = card

    override fun invoke(): Any? {
        return cardAction12(this.callback, this.card)
    }
}
