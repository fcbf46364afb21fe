package it.rcs.corriere.core.designsystem.components.popup

/** Where the callout's tail sits along the body: near the end corner or at the centre. */
enum class CalloutAlignment {
    End,
    Center,
}

/** Side of the body the tail is drawn on: above it (Top) or below it (Bottom). */
enum class CalloutTailSide {
    Top,
    Bottom,
}
