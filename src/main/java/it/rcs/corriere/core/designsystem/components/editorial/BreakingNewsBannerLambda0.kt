/*
 * Holds a stateless singleton function whose invoke does nothing, usable wherever a callback is
 * required.
 */
package it.rcs.corriere.core.designsystem.components.editorial

internal object BreakingNewsBannerLambda0 : () -> Unit {
    override fun invoke() {
        // No-op callback.
    }
}
