/*
 * Shows podcast topics as tabs over a ViewPager2 that cannot be swiped, with one
 * PodcastTopicFragment per tab. Each of those fragments gets its tab's JSON URL in its arguments.
 * Tabs come from two fixed entries when USE_PODCAST_MOCK_APIS is set, and otherwise from the
 * children of the navigation argument's menu item. Entries without a URL are dropped first, so the
 * adapter and the tab mediator index the same filtered list. A page-change callback triggers
 * analytics once for each newly selected page and is unregistered in onDestroy.
 */
package it.rcs.corriere.views.podcast.view.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import it.rcs.corriere.main.databinding.FragmentPodcastHomeBinding
import it.rcs.corriere.views.podcast.USE_PODCAST_MOCK_APIS
import it.rcs.corriere.views.podcast.findFragmentAtPosition
import it.rcs.corriere.views.podcast.view.topicpage.PodcastTopicFragment

class PodcastHomeFragment : Fragment() {

    private lateinit var binding: FragmentPodcastHomeBinding
    private val args by navArgs<PodcastHomeFragmentArgs>()

    /**
     * Built on first use in onViewCreated; a null menu item or one without children gives an empty
     * list, so no pages are shown.
     */
    private val tabList: List<MenuItem> by lazy {
        if (USE_PODCAST_MOCK_APIS) {
            listOf(
                MenuItem().apply{
                    name = "Daily podcast".uppercase()
                    urlJSON = "https://dev.podcast-app.example/podcast/app/home/"
                },
                MenuItem().apply{
                    name = "Serie detail".uppercase()
                    urlJSON = "https://mocki.io/v1/YOUR_MOCK_ID"
                }
            )
        } else {
            args.menuItem?.children?.toList() ?: emptyList()
        }
    }


    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Starting at -1 lets the first selection, position 0 included, trigger tracking, while
        // repeated callbacks for the same page are ignored.
        private var lastPosition: Int = -1
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (position != lastPosition) {
                // The safe cast skips tracking for any result that is not a PodcastTopicFragment.
                findFragmentAtPosition(binding.viewPager, childFragmentManager, position)
                    .let { it as? PodcastTopicFragment }
                    ?.trackAnalytics()
                lastPosition = position
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPodcastHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // binding is set only in onCreateView, so onDestroy can run before it exists.
        if (::binding.isInitialized) {
            binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        }
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tabs without a JSON URL have no content to show
        val filteredTabList = tabList.filter { it.urlJSON.isNullOrEmpty().not() }
        val adapter = PodcastTabsViewPagerAdapter(
            this,
            filteredTabList
        )
        binding.viewPager.adapter = adapter
        // Pages then change only through tab taps or selectFirstTab.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = filteredTabList[position].name.uppercase()
        }.attach()
    }

    fun selectFirstTab() {
        // binding must already be set by onCreateView; the post defers the switch to the view's
        // message queue.
        binding.viewPager.post {
            binding.viewPager.setCurrentItem(0, true)
        }
    }
    
    inner class PodcastTabsViewPagerAdapter(fragment: Fragment, private val tabs: List<MenuItem>) :
        FragmentStateAdapter(fragment) {
        /**
         * Pages get their URL through arguments, which survive fragment recreation, rather than
         * through constructor parameters.
         */
        override fun createFragment(position: Int): Fragment = PodcastTopicFragment().apply {
            arguments = bundleOf(
                "json_url_args_key" to tabs[position].urlJSON
            )
        }

        override fun getItemCount(): Int = tabs.size

    }
}
