/*
 * Stateless no-argument callback that only calls PreviewActionsLambda0 when run.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

class CorriereExpandedPlayerLambda29 : Function0<Unit> {
    override fun invoke() {
        PreviewActionsLambda0()
    }
}
