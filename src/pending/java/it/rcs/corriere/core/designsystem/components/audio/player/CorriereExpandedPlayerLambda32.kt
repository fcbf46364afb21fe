/*
 * Stateless Float callback that passes each value it receives to PreviewActionsLambda1.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

class CorriereExpandedPlayerLambda32 : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        PreviewActionsLambda1(value)
    }
}
