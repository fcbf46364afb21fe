package it.rcs.corriere.core.designsystem.components.editorial

// Inoltra la stringa ricevuta al lambda corrispondente di BylineCard.
class BylineCardLambda2 : (String) -> Unit {
    /**
     * Forwards value unchanged to bylineAction2, with no checks, empty strings included.
     */
    override fun invoke(value: String) {
        bylineAction2(value)
    }
}
