package it.rcs.corriere.feature.home.customizetabs

/**
 * Constant composition keys for the static Customize Tabs rows.
 */
internal object CustomizeTabsKeys {
    /**
     * Each value must stay unique, since rows sharing one list need distinct keys.
     */
    const val HEADER_CHOSEN = "customize_tabs_header_chosen"
    const val HEADER_SUGGESTED = "customize_tabs_header_suggested"
    const val HINT = "customize_tabs_hint_row"

    const val DIVIDER = "customize_tabs_divider"
}
