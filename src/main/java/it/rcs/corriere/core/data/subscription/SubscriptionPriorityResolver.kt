package it.rcs.corriere.core.data.subscription

import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

/**
 * Picks the product name to show for the user's active subscriptions, trying the price types
 * in priority order (PO with DE, NVGPREM, PO, DE, GM) and falling back to the first active subscription.
 */
internal object SubscriptionPriorityResolver {
    private object PidKey {
        const val PO = "PO"
        const val DE = "DE"
        const val NVGPREM = "NVGPREM"
        const val GM = "GM"
    }

    fun resolve(subscriptions: Subscriptions?): String {
        // A null input gives an empty name rather than null.
        if (subscriptions == null) return ""
        val pids = subscriptions.activeOrderPids()
        // PO outranks NVGPREM only when DE is also active; otherwise NVGPREM wins over PO.
        if (pids.contains(PidKey.PO) && pids.contains(PidKey.DE)) {
            // A null here (no active subscription of that type, or an empty name) falls through to
            // the next price type.
            descForPid(subscriptions, PidKey.PO)?.let { return it }
        }
        if (pids.contains(PidKey.NVGPREM)) {
            descForPid(subscriptions, PidKey.NVGPREM)?.let { return it }
        }
        if (pids.contains(PidKey.PO)) {
            descForPid(subscriptions, PidKey.PO)?.let { return it }
        }
        if (pids.contains(PidKey.DE)) {
            descForPid(subscriptions, PidKey.DE)?.let { return it }
        }
        if (pids.contains(PidKey.GM)) {
            descForPid(subscriptions, PidKey.GM)?.let { return it }
        }
        // This is empty when no subscription is active.
        return decodeHtmlEntities(subscriptions.activeSubscriptions.firstOrNull()?.productName.orEmpty())
    }

    /**
     * Empty names count as missing so the caller moves on to the next type.
     */
    private fun descForPid(subscriptions: Subscriptions, pid: String): String? =
        subscriptions
            .activeSubscriptionForPriceType(pid)
            ?.productName
            ?.takeIf { it.isNotEmpty() }
            ?.let { decodeHtmlEntities(it) }
}
