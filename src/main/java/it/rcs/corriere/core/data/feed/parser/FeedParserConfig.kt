package it.rcs.corriere.core.data.feed.parser

/**
 * Tunables for [FeedParserImpl], passed at construction time.
 */
public data class FeedParserConfig(
    public val unknownComponentPolicy: UnknownComponentPolicy = UnknownComponentPolicy.SKIP,

    /**
     * If true, individual item-level parse failures are logged and the item
     * is dropped from the output. If false, the item is replaced by an
     * "unparseable" [it.rcs.corriere.core.domain.feed.model.FeedEntry.UnknownComponent]
     * placeholder.
     *
     * Defaults to true.
     */
    public val dropUnparseable: Boolean = true,
) {
    public companion object {
        /**
         * Shared instance with SKIP policy and dropUnparseable true, used as FeedParserImpl's
         * constructor default.
         */
        public val Default: FeedParserConfig = FeedParserConfig()
    }
}
