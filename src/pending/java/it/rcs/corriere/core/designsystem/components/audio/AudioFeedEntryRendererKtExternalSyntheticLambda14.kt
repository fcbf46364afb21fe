/*
 * Holds only callbacks and forwards them with a String argument to
 * `renderChapterList$lambda$10$lambda$7`.
 */
package it.rcs.corriere.core.designsystem.components.audio

class AudioFeedEntryRendererKtExternalSyntheticLambda14(
    val callbacks: AudioFeedItemCallbacks
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // A non-String or null value throws on the cast.
        return AudioFeedEntryRendererKt.`renderChapterList$lambda$10$lambda$7`(callbacks, value as String)
    }
}
