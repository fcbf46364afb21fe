/*
 * Maps ad consent to the limitedads value: granted gives "undefined", denied gives "1".
 */
package it.rcs.corriere.core.domain.adv.targeting

object VideoLimitedAds {
    const val KEY = "limitedads"
    const val VALUE_GRANTED = "undefined"
    const val VALUE_DENIED = "1"

    fun value(adConsentGranted: Boolean): String = if (adConsentGranted) {
        VALUE_GRANTED
    } else {
        VALUE_DENIED
    }
}
