/*
 * Carries a paywall failure's code and message, with GENERIC_ERROR_CODE as the fallback code.
 */
package it.rcs.corriere.utils.piano.entities

class PaywallError(val errorCode: Int, val errorMessage: String) {
    companion object {
        const val GENERIC_ERROR_CODE = -999
    }
}
