/*
 * Tab configuration strategy for a TabLayoutMediator that holds one topic and, for each tab the
 * mediator sets up, passes that topic, the tab and its position to
 * PodcastUiHelper.configureTopicTab.
 */
package it.rcs.corriere.views.audio.view

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import it.rcs.corriere.views.audio.model.PodcastTopic

internal class PodcastUiHelperTopicTabConfig(
    private val topic: PodcastTopic
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        PodcastUiHelper.configureTopicTab(topic, tab, position)
    }
}
