package it.rcs.corriere.core.domain.adv.context

/**
 * Per-page-visit ad-session state: the current `pageViewId`, minted by the
 * holder, and the correlator of the current visit.
 */
class AdvPageViewSession(
    private val holder: BannerAdContextStateHolder,
    private val nowMillis: () -> Long = System::currentTimeMillis
) {
    /** Mints the first `pageViewId` and the first correlator. */
    var pageViewId: Long = holder.mintPageViewId()
        private set

    /** The correlator for the current visit; re-minted when [start] opens a new one. */
    var correlator: String = AdCorrelator.generate(nowMillis())
        private set

    /** Opens a new visit: bumps the `pageViewId` and mints a fresh correlator. */
    fun start() {
        // Ids come from the shared holder's counter, so they stay unique across sessions;
        // constructing a session already uses one.
        pageViewId = holder.mintPageViewId()
        // The injected clock lets tests fix the correlator's value.
        correlator = AdCorrelator.generate(nowMillis())
    }
}
