/*
 * Pairs a callback with a single card so that calling this no-argument function runs cardAction21
 * and returns its result.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.designsystem.components.audio.model.ContinueListeningCardUi

class ContinueListeningSectionLambda21(callback: Function1<*, *>, card: ContinueListeningCardUi) : Function0<Any?> {
    val callback: Function1<*, *> = callback
    val card: ContinueListeningCardUi = card

    override fun invoke(): Any? {
        return cardAction21(this.callback, this.card)
    }
}
