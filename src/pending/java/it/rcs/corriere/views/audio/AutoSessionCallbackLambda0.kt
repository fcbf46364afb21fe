/*
 * Wraps the callback's deferred action as a no-argument function object.
 */
package it.rcs.corriere.views.audio

class AutoSessionCallbackLambda0(private val callback: AutoSessionCallback) : () -> Unit {
    override fun invoke() = callback.runDeferredAction()
}
