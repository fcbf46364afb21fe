/*
 * Fixed testTag strings that let UI tests locate the renderer's root, separators and placeholder
 * bodies.
 */
package it.rcs.corriere.core.designsystem.components.editorial

/**
 * `testTag`s exposed by the feed entry renderer.
 */
public object FeedEntryRendererTestTags {
    /**
     * Lookups match these values as exact strings.
     */
    public const val Root: String = "feed-entry-renderer-root"
    public const val AccentBar: String = "feed-entry-renderer-accent-bar"
    public const val Divider: String = "feed-entry-renderer-divider"
    public const val PendingComposite: String = "feed-entry-renderer-pending-composite"
    public const val UnknownComponent: String = "feed-entry-renderer-unknown-component"
}
