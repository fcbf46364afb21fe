package it.rcs.corriere.core.domain.tracking.model

/**
 * Whether a tracked page view is a content page or an overlay shown above one (walls, consent,
 * dialogs). Overlays are never kept as the last page viewed.
 */
enum class PageViewKind {
    CONTENT,
    OVERLAY,
}
