package it.rcs.corriere.core.designsystem.components.editorial

/**
 * How video carousel cards are sized: a fixed card width ([FixedWidth]) or a width proportional
 * to the available space ([Proportional]).
 */
enum class VideoCarouselLayout {
    FixedWidth,
    Proportional,
}
