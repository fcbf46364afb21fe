package it.rcs.corriere.core.adv.headerbidding

/**
 * Costanti condivise del pipeline di header bidding.
 */
internal object HeaderBiddingConstants {
    /**
     * Hard cap (ms) per la latenza del bidding.
     */
    const val BID_TIMEOUT_MILLIS: Long = 1500
}
