/*
 * Holds a set of callbacks and, on each call, passes them with the String it receives to
 * AudioFeedEntryRendererKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

class AudioFeedEntryRendererKtExternalSyntheticLambda15(
    val callbacks: AudioFeedItemCallbacks
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Null or non-String input throws at the cast.
        return AudioFeedEntryRendererKt.`renderRelated$lambda$42$lambda$34$lambda$21$lambda$20$lambda$19`(callbacks, value as String)
    }
}
