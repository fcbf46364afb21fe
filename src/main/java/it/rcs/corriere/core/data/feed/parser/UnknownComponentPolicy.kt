package it.rcs.corriere.core.data.feed.parser

/**
 * What [FeedParserImpl] does with a component no mapper handles: SKIP emits an UnknownComponent
 * placeholder, DROP fails the item (then handled per [FeedParserConfig.dropUnparseable]).
 */
public enum class UnknownComponentPolicy {
    SKIP,
    DROP,
}
