package it.rcs.corriere.core.domain.tracking.adv

/**
 * Advertising tracking vocabulary.
 */
object AdvTracking {

    /** Ad-unit path of the advertisement. */
    const val KEY_AD_UNIT = "adv.adunit"

    /** Position of the ad within the surrounding content list. */
    const val KEY_LIST_POS = "adv.listpos"
}
