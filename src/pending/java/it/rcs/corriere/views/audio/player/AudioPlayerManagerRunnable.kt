/*
 * Wraps a manager and context as a Runnable whose run forwards to
 * AudioPlayerManager.onLambdaRunnable.
 */
package it.rcs.corriere.views.audio.player

import android.content.Context

class AudioPlayerManagerRunnable(
    private val manager: AudioPlayerManager,
    private val context: Context
): Runnable {
    override fun run() {
        return AudioPlayerManager.onLambdaRunnable(manager, context)
    }
}
