/*
 * Defers intValueProvider on a stored Int until this no-argument function is called.
 */
package it.rcs.corriere.core.designsystem.components.audio

class ContinueListeningSectionLambda17(value: Int) : Function0<Any?> {
    val value: Int = value

    override fun invoke(): Any? {
        return intValueProvider(this.value)
    }
}
