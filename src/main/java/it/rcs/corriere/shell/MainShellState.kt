package it.rcs.corriere.shell

/** Minimal screen state: tab list and current selection. */
data class MainShellState(
    val tabs: List<MainTab> = emptyList(),
    val selectedTabIndex: Int = 0,
    val isLoading: Boolean = true,
    val hasBootstrapError: Boolean = false,
    /** `true` hides the persistent bottom bar. */
    val isBottomBarHidden: Boolean = false,
    /** `true` while the For You login sheet is shown. */
    val showForYouLoginSheet: Boolean = false,
    /** The tab index the shell was on before the For You login gate; `null` while the gate is
     * not active. */
    val previousTabIndexBeforeForYouGate: Int? = null,
    /** Counter of tab visits. */
    val tabVisitId: Int = 0,
) {
    /**
     * Returns null when tabs is empty or selectedTabIndex is out of range, e.g. the default index
     * 0 before any tabs load.
     */
    fun selectedTabId(): String? = tabs.getOrNull(selectedTabIndex)?.id
}
