/*
 * Holds callbacks and forwards them, with the String it receives, to a function in
 * AudioFeedEntryRendererKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

class AudioFeedEntryRendererKtExternalSyntheticLambda28(
    val callbacks: AudioFeedItemCallbacks
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Null or non-String input throws at the cast.
        return AudioFeedEntryRendererKt.`renderLiveSeries$lambda$84$lambda$83$lambda$82`(callbacks, value as String)
    }
}
