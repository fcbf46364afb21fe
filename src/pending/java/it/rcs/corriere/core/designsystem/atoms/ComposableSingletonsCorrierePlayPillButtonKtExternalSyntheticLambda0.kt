package it.rcs.corriere.core.designsystem.atoms

// Forwards to the preview's click handler.
class ComposableSingletonsCorrierePlayPillButtonKtExternalSyntheticLambda0 : Function0<Any?> {
    /**
     * Returns whatever previewOnClick returns, typed as Any? to match Function0<Any?>.
     */
    override fun invoke(): Any? = previewOnClick()
}
