/*
 * Stateless no-argument callback that only calls PreviewActionsLambda10 when run.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

class CorriereExpandedPlayerLambda30 : Function0<Unit> {
    override fun invoke() {
        PreviewActionsLambda10()
    }
}
