/*
 * Holds no state and runs noOpAction each time it is invoked.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class NoOpActionLambda() : Function0<Unit> {
    override fun invoke() {
        noOpAction()
    }
}
