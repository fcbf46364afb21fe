package it.rcs.corriere.core.inapp.error

/**
 * Internal error codes for InApp module errors.
 */
object InAppErrorCode {
    /**
     * Negative, so it falls outside the range of HTTP status codes.
     */
    const val GENERIC_ERROR = -999
}
