package it.rcs.corriere.core.domain.tracking.article

/**
 * Tracking vocabulary for the generic article share and listen (ascolta) flows.
 * Action names are prefixed with `COR/`.
 */
object ArticleActionTracking {

    /** Property key for the action name. */
    const val KEY_ACTION_NAME = "action.name"

    /** Property key for the article title. */
    const val KEY_TITLE = "cor.title"

    /** Property key for the article web URL. */
    const val KEY_WEB_URL = "cor.web_url"

    /** Prefix of the COR action names. */
    private val COR_PREFIX = "COR/"

    /** Share action (`COR/condividi`). */
    const val CONDIVIDI = "condividi"

    /** Listen-article action (`COR/ascolta`). */
    const val ASCOLTA = "ascolta"

    /** Returns the COR action name for the share flow (`COR/condividi`). */
    fun condividiAction(): String = "$COR_PREFIX$CONDIVIDI"

    /** Returns the COR action name for the listen (ascolta) flow (`COR/ascolta`). */
    fun ascoltaAction(): String = "$COR_PREFIX$ASCOLTA"
}
