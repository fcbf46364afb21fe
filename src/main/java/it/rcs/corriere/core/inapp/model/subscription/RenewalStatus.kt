package it.rcs.corriere.core.inapp.model.subscription

/** Renewal (recursion) status of a subscription item. */
enum class RenewalStatus {
    ACTIVE,
    DEACTIVATED,
    PENDING,
    SUSPENDED,
    NOT_AVAILABLE;

    companion object {
        /** Exact, case-sensitive match of the wire value; null or unknown values give NOT_AVAILABLE. */
        fun fromString(raw: String?): RenewalStatus = when (raw) {
            "active" -> ACTIVE
            "deactivated" -> DEACTIVATED
            "pending" -> PENDING
            "suspended" -> SUSPENDED
            else -> NOT_AVAILABLE
        }
    }
}
