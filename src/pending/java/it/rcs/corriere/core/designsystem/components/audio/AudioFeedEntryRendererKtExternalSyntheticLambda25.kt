/*
 * Holds a set of callbacks and passes them with a String argument to a function in
 * AudioFeedEntryRendererKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

class AudioFeedEntryRendererKtExternalSyntheticLambda25(
    val callbacks: AudioFeedItemCallbacks
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // The cast throws on null or a non-String value.
        return AudioFeedEntryRendererKt.`renderMostReadCompact$lambda$123$lambda$122$lambda$121`(callbacks, value as String)
    }
}
