package it.rcs.corriere.feature.audio

/**
 * Tracks whether any of several mounted instances of a surface is currently visible, by
 * mount id rather than a lone flag, so interleaved hidden/visible reports of two instances
 * composed at once do not leave it wrongly hidden.
 *
 * Until the first report it answers [initiallyVisible] instead of treating the empty
 * set as hidden. [report] returns the transition, if any.
 */
class SurfaceVisibility(
    private val initiallyVisible: Boolean,
) {
    private val visibleMounts = mutableSetOf<String>()
    private var hasReports = false

    /**
     * Armed when the surface becomes hidden on a same-visit dispose; a later visible transition
     * with the same [skipVisitKey] then reports [Transition.SHOWN_SAME_VISIT].
     */
    private var isSkipArmed = false
    private var skipVisitKey: String? = null

    fun isVisible(): Boolean = if (hasReports) visibleMounts.isNotEmpty() else initiallyVisible

    fun report(
        mountId: String,
        visible: Boolean,
        isSameVisit: Boolean,
        visitKey: String,
    ): Transition? {
        val before = isVisible()
        // Before the first report, with initiallyVisible true, a first visible report returns null
        // and a first hidden one returns HIDDEN.
        hasReports = true
        // With mounts A and B both visible, hiding A keeps the surface visible and gives no
        // transition.
        if (visible) visibleMounts += mountId else visibleMounts -= mountId
        val now = isVisible()
        return when {
            before == now -> null
            !now -> {
                isSkipArmed = isSameVisit
                skipVisitKey = visitKey
                Transition.HIDDEN
            }
            else -> {
                // The skip applies once: a same-visit hide with key v1 followed by a show with v1
                // gives SHOWN_SAME_VISIT, and every show disarms it.
                val resumedSameVisit = isSkipArmed && visitKey == skipVisitKey
                isSkipArmed = false
                if (resumedSameVisit) Transition.SHOWN_SAME_VISIT else Transition.SHOWN
            }
        }
    }

    enum class Transition { HIDDEN, SHOWN, SHOWN_SAME_VISIT }
}
