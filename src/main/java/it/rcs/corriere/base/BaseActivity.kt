/*
 * Base for the app's activities. On each resume it reports lifecycle data, starts a ping bound to
 * the lifecycle scope, and either requests an envelope id for the logged-in user's email or resets
 * that state; onPause reports the pause and stops the ping. If the layout has a bottom bar, its
 * selections go to the overridable three-argument onNavigationItemSelected, and only a true result
 * repaints the icons and updates bottomNavbarSelectedItem. Only one top toast is shown at a time:
 * the current one closes before the next appears.
 */
package it.rcs.corriere.base

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.ue.projects.framework.uecoreeditorial.UEBaseActivity
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.analititycs.BottomNavbarSelectedItem
import it.rcs.corriere.data.analititycs.LiveRampManager
import it.rcs.corriere.data.manager.LeMondeHelper
import it.rcs.corriere.utils.CustomToastData
import it.rcs.corriere.utils.widgets.TopToast

abstract class BaseActivity : UEBaseActivity(), NavigationBarView.OnItemSelectedListener {
    /**
     * Null when the layout has no bottombar_navigation view; every use checks for that.
     */
    private var mBottomNavigationView: BottomNavigationView? = null
    private var topToast: TopToast? = null
    /**
     * Stays true except between a setBottomItemSelected call and the callback it triggers, which
     * reads the flag and then sets it back.
     */
    private var mFromClick = true
    /**
     * Follows the last action id passed to updateNavigationBarState. Any id that does not match
     * maps to HOME.
     */
    var bottomNavbarSelectedItem = BottomNavbarSelectedItem.HOME

    val lifecycleScope: LifecycleCoroutineScope
        get() = lifecycle.coroutineScope

    override fun onResume() {
        AnalyticsTracker.get()
            .collectLifecycleData(AnalyticsConstant.LiveCycleState.RESUME, this)
        // The ping started here is stopped in onPause, so each resume and pause pair starts and
        // stops one ping.
        LeMondeHelper.startPing(lifecycle.coroutineScope, this)

        if (SessionData.isLogged(this)) {
            // A missing email is sent as an empty string. Both callbacks only log the result.
            LiveRampManager.getLiveRampEnvelopeId(
                SessionData.getUserEmail(this) ?: "",
                onSuccess = { envelopeId ->
                    Log.d("LiveRamp", "LiveRamp Envelope ID: $envelopeId")
                },
                onError = { error ->
                    Log.e("LiveRamp", "LiveRamp Envelope Error: ${error.message}")
                }
            )
        }else{
            LiveRampManager.resetLiveRamp()
        }


        super.onResume()
    }

    override fun onPause() {
        AnalyticsTracker.get().collectLifecycleData(AnalyticsConstant.LiveCycleState.PAUSE, null)
        LeMondeHelper.stopPing()
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBottomNavigationView = findViewById(R.id.bottombar_navigation)
        if (mBottomNavigationView != null) {
            // Clearing the bar's tint lets each icon keep the colour that updateNavigationBarState
            // sets on its drawable.
            mBottomNavigationView!!.itemIconTintList = null
            mBottomNavigationView!!.setOnItemSelectedListener(this)
        }
        // Each create starts with home selected, which also sets bottomNavbarSelectedItem to HOME.
        updateNavigationBarState(R.id.action_home)
    }

    private fun updateNavigationBarState(actionId: Int) {
        updateSelectedItem(actionId)
        val bottomNavigationMenu = mBottomNavigationView?.menu
        // Handle Bottom Navigation View items state, when an item is selected.
        // Check for the selected action.
        if (bottomNavigationMenu != null) {
            for (i in 0 until bottomNavigationMenu.size()) {
                val menuItem = bottomNavigationMenu.getItem(i)
                // Exactly one item, the matching one, ends up checked (the bar's items are
                // exclusive: checking one unchecks the rest). Its icon is full white and the rest
                // use white at 0x99 alpha (153/255, about 60%).
                if (menuItem.itemId == actionId) menuItem.isChecked = true
                val preferredColor = if (menuItem.itemId == actionId) {
                    ContextCompat.getColor(this, R.color.ue_white)
                } else {
                    Color.parseColor("#99ffffff")
                }
                when (menuItem.itemId) {
                    R.id.action_home -> {
                        val drawable =
                            ContextCompat.getDrawable(this, R.drawable.ic_home)!!
                        drawable.setTint(preferredColor)
                        menuItem.icon = drawable
                    }

                    R.id.action_video -> {
                        val drawable =
                            ContextCompat.getDrawable(this, R.drawable.ic_play_circle)!!
                        drawable.setTint(preferredColor)
                        menuItem.icon = drawable
                    }

                    // The podcast and games icons get no tint, so they look the same whether or
                    // not they are selected.
                    R.id.action_podcast -> menuItem.icon =
                        ContextCompat.getDrawable(this, R.drawable.ic_podcast_giallo)

                    R.id.action_giochi -> {
                        menuItem.icon =
                            ContextCompat.getDrawable(this, R.drawable.ic_giochi_yellow)
                    }

                    R.id.action_notifiche -> {
                        val drawable =
                            ContextCompat.getDrawable(this, R.drawable.ic_notif)!!
                        drawable.setTint(preferredColor)
                        menuItem.icon = drawable
                    }
                }
            }
        }
    }

    private fun updateSelectedItem(actionId: Int) {
        this.bottomNavbarSelectedItem = when (actionId) {
            R.id.action_video -> BottomNavbarSelectedItem.VIDEO
            R.id.action_podcast -> BottomNavbarSelectedItem.PODCAST
            R.id.action_giochi -> BottomNavbarSelectedItem.GIOCHI
            R.id.action_notifiche -> BottomNavbarSelectedItem.NOTIFICATIONS

            else -> BottomNavbarSelectedItem.HOME
        }
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // The flag is read and then reset, so a selection made in code affects only this one
        // callback. For example, setBottomItemSelected(R.id.action_video) sets it to false, this
        // callback passes clicked = false, and the next tap is reported as true again.
        val result = onNavigationItemSelected(menuItem, mFromClick)
        mFromClick = true
        // A false result, which is the base default, leaves the icons and bottomNavbarSelectedItem
        // as they were.
        if (result) updateNavigationBarState(menuItem.itemId)
        return result
    }

    /**
     * Subclasses override this to handle navigation and return true when they accept the item.
     * extras is null when called from the bar listener.
     */
    protected open fun onNavigationItemSelected(
        menuItem: MenuItem,
        clicked: Boolean,
        extras: Bundle? = null
    ): Boolean {
        return false
    }

    protected fun setBottomItemSelected(selected: Int) {
        if (mBottomNavigationView != null) {
            // Returning early when the id is already selected keeps mFromClick true. The flag is
            // lowered only when the selection will actually change.
            if (mBottomNavigationView != null && mBottomNavigationView!!.selectedItemId == selected) {
                return
            }
            mFromClick = false

            mBottomNavigationView?.selectedItemId = selected
        }
    }

    /**
     * If a toast is open, the new one is shown only from closeToast's callback, after the old one
     * has closed. A null toastData shows nothing.
     */
    fun showTopUiForAuthorSubscription(toastData: CustomToastData?) {
        topToast?.let {
            it.closeToast {
                showCustomToast(toastData)
            }
            return
        }
        showCustomToast(toastData)
    }

    private fun showCustomToast(toastData: CustomToastData?) {
        toastData?.let {
            // The new toast replaces the stored reference, so it is the one closed before the next
            // toast is shown.
            topToast = if (toastData.dialog == null) {
                TopToast(this, null)
            } else {
                TopToast(this, toastData.dialog)
            }
            topToast?.showToast(toastData)
        }
    }

    abstract override fun getMainLayout(): Int

    /**
     * A refresh that does nothing.
     */
    override fun refreshData() {}
}
