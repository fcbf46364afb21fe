/*
 * Helpers for the podcast screens: they read fields from media metadata, combine two LiveData
 * sources, react to a change in subscription status, show or hide the back button of the host
 * activity, navigate only when the action is valid, and find ViewPager2 pages in a
 * FragmentManager. Each function stands alone and shares no state with the others.
 */
package it.rcs.corriere.views.audio

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.views.home.activity.MainContainerActivity

private const val TAG = "PodcastExtensions"

// Extensions
// ============================================
val MediaMetadataCompat.id: String
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

val MediaMetadataCompat.title: String
    get() = getString(MediaMetadataCompat.METADATA_KEY_TITLE)

val MediaMetadataCompat.duration: Long
    get() = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

/**
 * Reads the artwork URI key, not the media's own URI.
 */
val MediaMetadataCompat.uri: String
    get() = getString(MediaMetadataCompat.METADATA_KEY_ART_URI)


/**
 * Each time either source emits, block gets both latest values, so the side that has not emitted
 * yet arrives as null; because postValue hands the result to the main thread later, several quick
 * emissions can merge into the last one.
 */
fun <T, R> LiveData<T>.mergeWith(liveData: LiveData<T>, block: (T?, T?) -> R?): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) {
        result.postValue(block(it, liveData.value))
    }
    result.addSource(liveData) {
        result.postValue(block(this.value, it))
    }
    return result
}

/**
 * The callback runs only when the stored status differs from the current one (false then true, for
 * example); a null context does nothing.
 */
fun Context?.checkUserSubscribedAndRefreshPodcastPage(
    previousSubscriptionStatus: Boolean,
    onUserSubscribed: ((isSubscribed: Boolean) -> Unit)? = null
) {
    this?.let {
        val isSubscribed = SessionData.isAbbonati(it)
        if (previousSubscriptionStatus != isSubscribed) {
            onUserSubscribed?.invoke(isSubscribed)
        }
    }
}

fun Fragment.showBackButtonPodcast()
{
    if (activity is MainContainerActivity) {
        val activity = this.activity as? MainContainerActivity
        activity?.showBackButton()
    }
}

fun Fragment.hideBackButtonPodcast()
{
    // The button is hidden only when the back stack holds exactly two entries; any deeper stack
    // keeps it.
    if (this.findNavController().currentBackStack.value.size == 2 &&
        (activity is MainContainerActivity)) {
        val activity = this.activity as? MainContainerActivity
        activity?.hideBackButton()
    }
}

/**
 * The result is Unit when navigation happened and null when the current destination has no such
 * action, which also avoids the exception navigate throws for an unknown action.
 */
fun Fragment.navigate(destination: NavDirections): Unit? {
    val navController = findNavController()
    if (navController.currentDestination?.getAction(destination.actionId) != null) {
        navController.navigate(destination)
        return Unit
    }
    return null
}

fun ViewPager2.findCurrentFragment(fragmentManager: FragmentManager): Fragment? {
    // Page fragments are looked up by the tag FragmentStateAdapter gives them, "f" plus the item
    // id, so this finds a page only when item ids match positions (page 2 is "f2").
    return fragmentManager.findFragmentByTag("f$currentItem")
}

fun ViewPager2.findFragmentAtPosition(fragmentManager: FragmentManager, position: Int): Fragment? {
    return fragmentManager.findFragmentByTag("f$position")
}
