/*
 * No-argument callback that passes its stored callback and actions to InvokeThenAction1 whenever
 * it runs.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

class CorriereExpandedPlayerLambda25(
    val function: Function0<Unit>,
    val actions: ExpandedPlayerActions,
) : Function0<Unit> {
    override fun invoke() {
        InvokeThenAction1(function, actions)
    }
}
