/*
 * Stateless no-argument callback that only calls PreviewActionsLambda11 when run.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

class CorriereExpandedPlayerLambda31 : Function0<Unit> {
    override fun invoke() {
        PreviewActionsLambda11()
    }
}
