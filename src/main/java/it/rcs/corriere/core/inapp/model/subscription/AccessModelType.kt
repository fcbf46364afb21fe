package it.rcs.corriere.core.inapp.model.subscription

/**
 * Access model of a subscription: a standard one, or the parent or child side of a family plan.
 */
enum class AccessModelType {
    STANDARD,
    FAMILY_PARENT,
    FAMILY_CHILD,
}
