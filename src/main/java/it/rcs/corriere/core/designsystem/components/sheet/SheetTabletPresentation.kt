package it.rcs.corriere.core.designsystem.components.sheet

/**
 * How a bottom sheet is shown as a card on wide screens: sized to its content ([Card]) or at
 * least 80% of the window height ([TallCard]).
 */
enum class SheetTabletPresentation {
    Card,
    TallCard,
}
