package it.rcs.corriere.core.designsystem.components.editorial

// Inoltra la stringa ricevuta al lambda corrispondente di BylineCard.
class BylineCardLambda0 : (String) -> Unit {
    /**
     * Forwards value unchanged to bylineAction0, with no checks, empty strings included.
     */
    override fun invoke(value: String) {
        bylineAction0(value)
    }
}
