/*
 * Holds only callbacks and hands them, with the String it receives, to AudioFeedEntryRendererKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

class AudioFeedEntryRendererKtExternalSyntheticLambda24(
    val callbacks: AudioFeedItemCallbacks
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // The argument is cast, so null or other types throw.
        return AudioFeedEntryRendererKt.`renderRelated$lambda$49$lambda$41$lambda$28$lambda$27$lambda$26`(callbacks, value as String)
    }
}
