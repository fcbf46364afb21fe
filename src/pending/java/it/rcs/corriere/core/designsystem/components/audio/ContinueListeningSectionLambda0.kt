/*
 * Adapts stringAction0 to a one-argument function type, returning its result unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio

class ContinueListeningSectionLambda0 : Function1<String, Any?> {

    override fun invoke(value: String): Any? {
        return stringAction0(value)
    }
}
