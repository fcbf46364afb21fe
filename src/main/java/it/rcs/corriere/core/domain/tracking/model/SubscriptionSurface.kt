package it.rcs.corriere.core.domain.tracking.model

/**
 * Surface a purchase started from. [value] is the segment written in the subscription tracking
 * actions (`COR/<value>/...`) and in `cor.subsection`.
 */
enum class SubscriptionSurface(val value: String) {
    VETRINA("vetrina"),
    WALL("wall"),
    CAMBIO_OFFERTA("cambio_offerta"),
    UPSELLING("upselling");

    companion object {
        /** The surface of a purchase from [base]; a change of offer is always [CAMBIO_OFFERTA]. */
        fun forPurchase(base: SubscriptionSurface, isChangeOffer: Boolean): SubscriptionSurface =
            if (isChangeOffer) CAMBIO_OFFERTA else base
    }
}
