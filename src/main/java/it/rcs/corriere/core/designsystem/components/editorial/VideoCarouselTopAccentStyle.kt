package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Header style of a video carousel: the feed section header ([Section]) or the lighter one used
 * inside an article leaf ([Leaf]).
 */
enum class VideoCarouselTopAccentStyle {
    Section,
    Leaf,
}
