/*
 * Two dedup scopes that ArticlePodcastOrigin.dedupSurface assigns to each origin.
 */
package it.rcs.corriere.shell.player

enum class ArticlePodcastDedupSurface {
    HOME,
    LEAF,
}
