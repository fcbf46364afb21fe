package it.rcs.corriere.core.data.feed.audio.parser

/**
 * Flag di runtime che controlla se il parser scarta gli item non
 * parsabili. Default `true`.
 */
public data class AudioFeedParserConfig(
    val dropUnparseable: Boolean = true,
) {
    public companion object {
        /**
         * Same as the no-argument constructor, so dropUnparseable is true.
         */
        public val Default: AudioFeedParserConfig = AudioFeedParserConfig()
    }
}
