/*
 * Shows the podcast section as a pager of tabs, built from the podcast tab list in the audio
 * configuration, with a tab strip labelled by each tab's upper-cased name. onViewCreated filters
 * the tabs and hands them to the inner adapter, which creates either a favorites page or a topic
 * page for each position. Swiping is disabled, so pages change only through tab taps or
 * setCurrentItem calls, from selectFirstTab or from a topic page's callback. A page-change
 * callback tracks analytics for the topic page that comes into view.
 */
package it.rcs.corriere.views.audio.view.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.ue.projects.framework.uemenu.datatypes.MenuItem

import it.rcs.corriere.main.databinding.FragmentPodcastHomeBinding
import it.rcs.corriere.views.audio.findFragmentAtPosition
import it.rcs.corriere.views.audio.domain.AudioConfigurationUseCase
import it.rcs.corriere.views.audio.view.favorites.AudioFavoritesFragment
import it.rcs.corriere.views.audio.view.topicpage.PodcastTopicFragment

import org.koin.java.KoinJavaComponent

class PodcastHomeFragment : Fragment() {
    private val audioConfigurationUseCase: AudioConfigurationUseCase by KoinJavaComponent.inject(
        AudioConfigurationUseCase::class.java)

    private lateinit var binding: FragmentPodcastHomeBinding
    private val args: PodcastHomeFragmentArgs by navArgs()

    /**
     * Built on first access; a missing configuration or tab list gives an empty list and so a
     * pager with no pages.
     */
    private val tabList: List<MenuItem> by lazy {
        audioConfigurationUseCase.getConfig()?.appNewsConfig?.podcastTabs?.map {
            MenuItem().apply {
                id = it.id
                name = it.name
                urlJSON = it.json
                selectable = true
                url = it.url
                idAnalitica = it.idAnalitica
                adModel = it.modeloDfp
            }
        } ?: emptyList()
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Starts at -1 so that the first selection, position 0, counts as a change and is tracked.
        private var lastPosition = -1

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            if (position != lastPosition) {
                val currentFragment = binding.viewPager.findFragmentAtPosition(childFragmentManager, position)

                // Only topic pages are tracked; the favorites page is skipped.
                if (currentFragment is PodcastTopicFragment) {
                    currentFragment.trackAnalytics()
                }

                lastPosition = position
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentPodcastHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the saved-contents tab even without a JSON URL and drops any other tab whose URL
        // is null or empty. The adapter and the tab labels both index this same list, so tab and
        // page positions agree.
        val finalTabList = tabList.filter { it.id == "saved-contents" || !it.urlJSON.isNullOrEmpty() }

        val pagerAdapter = PodcastTabsViewPagerAdapter(this, finalTabList)
        binding.viewPager.adapter = pagerAdapter
        // Swipes are ignored; only tab taps and setCurrentItem change the page.
        binding.viewPager.isUserInputEnabled = false

        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = finalTabList[position].name?.uppercase()
        }.attach()
    }

    fun selectFirstTab() {
        // binding is read, so this must only be called after onCreateView has run.
        binding.viewPager.post {
            binding.viewPager.setCurrentItem(0, true)
        }
    }

    override fun onDestroy() {
        // onDestroy can run without a view ever being created, so the callback is only
        // unregistered when binding was set.
        if (::binding.isInitialized) {
            binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        }
        super.onDestroy()
    }

    inner class PodcastTabsViewPagerAdapter(fragment: Fragment, private val tabs: List<MenuItem>) :
        FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = tabs.size

        override fun createFragment(position: Int): Fragment {
            if (position < 0 || position >= tabs.size) {
                throw IndexOutOfBoundsException("Position $position is out of bounds for tabs size ${tabs.size}")
            }

            // The saved-contents tab gets the favorites page; every other tab gets a topic page
            // for its JSON URL.
            return if (tabs[position].id == "saved-contents")
                AudioFavoritesFragment()
            else {
                val url = tabs[position].urlJSON
                val isHome = tabs[position].id == "audionews-homepage"

                // Switches the pager to the saved contents tab, if there is one
                PodcastTopicFragment.newInstance(url.orEmpty(), isHome) {
                    // Searched in the same filtered list the pager uses, so the index is a valid
                    // page position. A result of -1, when there is no saved-contents tab, leaves
                    // the page unchanged.
                    val savedContentsIndex = tabs.indexOfFirst { it.id == "saved-contents" }
                    if (savedContentsIndex != -1) {
                        binding.viewPager.post {
                            binding.viewPager.setCurrentItem(savedContentsIndex, true)
                        }
                    }
                }
            }
        }
    }
}
