/*
 * Tab configuration strategy for a TabLayoutMediator that holds one serie row and, for each tab
 * the mediator sets up, passes that row, the tab and its position to
 * PodcastUiHelper.configureSerieTab.
 */
package it.rcs.corriere.views.audio.view

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import it.rcs.corriere.views.audio.model.SerieDetailRow

internal class PodcastUiHelperSerieTabConfig(
    private val row: SerieDetailRow
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        PodcastUiHelper.configureSerieTab(row, tab, position)
    }
}
