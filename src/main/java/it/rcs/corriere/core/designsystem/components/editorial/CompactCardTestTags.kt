/*
 * Gives fixed string tags for compact-card nodes, each distinct and prefixed with compact-card, so
 * UI code and tests can point at one shared constant instead of repeating literals.
 */
package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Test tag condivisi della compact-card.
 */
object CompactCardTestTags {
    const val Root: String = "compact-card-root"
    const val Label: String = "compact-card-label"
    const val AuthorRow: String = "compact-card-author-row"
    const val BookmarkButton: String = "compact-card-bookmark"
    const val VideoBadge: String = "compact-card-video-badge"
    const val Thumbnail: String = "compact-card-thumbnail"
    const val AudioButton: String = "compact-card-audio"
    const val LastUpdateCounter: String = "compact-card-last-update"
    const val TestatinaGrafica: String = "compact-card-testatina"
}
