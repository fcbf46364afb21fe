/*
 * A no-argument function object that calls AudioPlayerManager.onLambdaSupplier when invoked.
 */
package it.rcs.corriere.views.audio.player

class AudioPlayerManagerSupplier: () -> Unit {
    override fun invoke() {
        AudioPlayerManager.onLambdaSupplier()
    }
}
