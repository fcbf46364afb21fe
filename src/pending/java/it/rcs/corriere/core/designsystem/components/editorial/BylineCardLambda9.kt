package it.rcs.corriere.core.designsystem.components.editorial

// Inoltra la stringa ricevuta al lambda corrispondente di BylineCard.
class BylineCardLambda9 : (String) -> Unit {
    /**
     * Forwards value unchanged to bylineAction9, with no checks, empty strings included.
     */
    override fun invoke(value: String) {
        bylineAction9(value)
    }
}
