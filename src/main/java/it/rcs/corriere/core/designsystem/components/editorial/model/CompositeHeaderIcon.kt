package it.rcs.corriere.core.designsystem.components.editorial.model

/**
 * Icon drawn beside a composite section header's title or link.
 */
enum class CompositeHeaderIcon {
    Subscriber,
}
