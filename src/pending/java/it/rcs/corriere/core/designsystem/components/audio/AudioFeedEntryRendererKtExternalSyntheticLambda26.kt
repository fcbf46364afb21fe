/*
 * Keeps a String and, given an Int, calls `EpisodeCardAtom$lambda$125` with both values.
 */
package it.rcs.corriere.core.designsystem.components.audio

class AudioFeedEntryRendererKtExternalSyntheticLambda26(
    val text: String
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // A null or non-Int argument fails the cast.
        return AudioFeedEntryRendererKt.`EpisodeCardAtom$lambda$125`(text, value as Int)
    }
}
