package it.rcs.corriere.views.audio.domain

/**
 * Represents an action to be taken when an audio price check fails.
 */
sealed class PriceErrorAction {
    data object GoToPayWall : PriceErrorAction()
    data object GoToLogin : PriceErrorAction()
    /**
     * AudioContentPriceManager.getAppNewsPriceErrorAction never returns this; it maps each mode to
     * GoToPayWall or GoToLogin.
     */
    data object Nothing : PriceErrorAction()
}
