/*
 * Pages come straight from the given list by position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * only the page on screen is resumed, and the others are held at STARTED.
 */
package it.rcs.corriere.views.notifications.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * One page per given fragment, in list order.
 */
class NotificationSettingPageAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
