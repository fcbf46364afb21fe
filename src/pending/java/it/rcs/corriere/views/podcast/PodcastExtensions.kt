/*
 * Podcast screens use these helpers to show and hide the host activity's back button, read media
 * session metadata, navigate without crashing on missing actions, and combine two LiveData streams
 * into one. They also look up the fragments a ViewPager2 hosts and report when the user's
 * subscription status has changed since it was last read.
 */
package it.rcs.corriere.views.podcast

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

private const val TAG: String = "PodcastExtensions"

fun Fragment.showBackButtonPodcast() {
    if (activity is MainContainerActivity) (activity as? MainContainerActivity)?.showBackButton()
}

fun Fragment.hideBackButtonPodcast() {
    val controller = findNavController()
    // The back button is hidden only when the back stack holds exactly two entries. The navigation
    // graph itself counts as one of them, so this is the case when one destination is open.
    if (controller.currentBackStack.value.size == 2 && activity is MainContainerActivity) {
        (activity as? MainContainerActivity)?.hideBackButton()
    }
}

val MediaMetadataCompat.id: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

val MediaMetadataCompat.title: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_TITLE)

val MediaMetadataCompat.uri: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_ART_URI)

val MediaMetadataCompat.duration: Long
    get() = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

fun Fragment.navigate(destination: NavDirections) =
    findNavController().run {
        // Navigation happens only when the current destination declares the action. Otherwise the
        // call returns null instead of throwing, which also covers a second tap after the screen
        // has already changed.
        if (currentDestination?.getAction(destination.actionId) != null) navigate(destination)
        else null
    }

fun <T, R> LiveData<T>.mergeWith(
    liveData: LiveData<T>, block: (T?, T?) -> R,
): LiveData<R> =
    MediatorLiveData<R>().also { result ->
        result.addSource(this) { result.postValue(block(it, liveData.value)) }
        // Each source recomputes the result with the other source's latest value, so either
        // argument of block can be null until that source has emitted. postValue may merge rapid
        // updates into one.
        result.addSource(liveData) { result.postValue(block(this.value, it)) }
    }

fun ViewPager2.findCurrentFragment(fragmentManager: FragmentManager): Fragment? {
    val pos = currentItem
    // The tag works with FragmentStateAdapter's default item ids, where position 3 gives tag "f3".
    // The result is null if that page has not been created yet.
    val tag = "f$pos"
    return fragmentManager.findFragmentByTag(tag)
}

fun ViewPager2.findFragmentAtPosition(
    fragmentManager: FragmentManager, position: Int,
): Fragment? {
    val tag = "f$position"
    return fragmentManager.findFragmentByTag(tag)
}

fun Context?.checkUserSubscribedAndRefreshPodcastPage(
    previousSubscriptionStatus: Boolean,
    onUserSubscribed: ((subscriptionStatus: Boolean) -> Unit)? = null,
) {
    this?.let {
        val currentSubscriptionStatus: Boolean = SessionData.isAbbonati(this)
        // The callback runs only when the stored status differs from the current one. A null
        // context or an unchanged status does nothing.
        if (previousSubscriptionStatus != currentSubscriptionStatus) {
            // status changed -> send the new subscription status
            onUserSubscribed?.invoke(currentSubscriptionStatus)
        }
    }
}
