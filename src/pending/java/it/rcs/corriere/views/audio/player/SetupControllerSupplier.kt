/*
 * A function object holding a callback, manager and context, which passes all three to
 * SetupControllerCallback.onSetupInvoke on each invoke.
 */
package it.rcs.corriere.views.audio.player

import android.content.Context

class SetupControllerSupplier(
    private val callback: SetupControllerCallback,
    private val manager: AudioPlayerManager,
    private val context: Context
): () -> Unit {
    override fun invoke() {
        return SetupControllerCallback.onSetupInvoke(callback, manager, context)
    }
}
