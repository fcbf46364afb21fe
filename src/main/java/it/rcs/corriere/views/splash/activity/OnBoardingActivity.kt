/*
 * Runs a one-page onboarding flow inside a ViewPager2 whose only page is OnBoardingStep2Fragment,
 * with manual swiping turned off. onCreate stores ON_BOARDING_SHOWED as "1" at once. On Android 13
 * and later it also requests the notification permission, but only once. The underlined close text
 * opens MainContainerActivity and finishes this activity. Before calling the superclass, onResume
 * runs closeActivity, which finishes the screen when SessionData reports a logged-in user or a
 * subscription.
 */
package it.rcs.corriere.views.splash.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.Fragment
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.main.databinding.ActivityOnboardingBinding
import it.rcs.corriere.utils.PermissionUtils
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.adjustInsets
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.views.splash.fragment.OnBoardingStep2Fragment

class OnBoardingActivity : AppCompatActivity(){

    companion object {
        const val ON_BOARDING_SHOWED = "ON_BOARDING_SHOWED"
    }

    private lateinit var binding: ActivityOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyEdgeToEdgeIfNeeded()

        // The flag is saved before the user makes any choice, so leaving by any route still counts
        // as shown.
        PersistentData.saveParam(this, ON_BOARDING_SHOWED, "1")

        // POST_NOTIFICATIONS is a runtime permission only from API 33. The saved
        // "post_notification_permission_asked" flag is set right after the request, whatever the
        // user answers, so the request is never repeated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if(!PersistentData.getBooleanParam(this, "post_notification_permission_asked") &&
                !PermissionUtils.checkPostNotificationsPermission(this)) {
                PermissionUtils.requestPostNotificationsPermission(this)
                PersistentData.saveParam(this, "post_notification_permission_asked", true)
            }
        }

        val spannable = SpannableString(getString(R.string.chiudi))
        // The span runs from 0 to the string's length, so the whole close label is underlined.
        spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
        binding.textClose.text = spannable

        binding.textClose.setOnClickListener {
            startActivity(Intent(this, MainContainerActivity::class.java))
            finish()
        }
        // getItemCount returns 1, so the pager holds one page and createFragment ignores position.
        binding.viewPagerSteps.adapter = ScreenSlidePagerAdapter(this)
        binding.viewPagerSteps.isUserInputEnabled = false // Disabilita lo scorrimento manuale
    }

    override fun onResume() {
        // Chiude l'onboarding se l'utente è già loggato o abbonato
        closeActivity()
        super.onResume()
    }

    private inner class ScreenSlidePagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int = 1

        override fun createFragment(position: Int): Fragment {
            return OnBoardingStep2Fragment()
        }
    }

    fun closeActivity() {
        // `or` is Kotlin's infix boolean or, so both SessionData checks are evaluated before they
        // are combined.
        if (SessionData.isLogged(this) or SessionData.isAbbonati(this)) finish()
    }

    fun applyEdgeToEdgeIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
            adjustInsets(binding.root)
        }
    }

    /**
     * OnBoardingStep1Fragment calls onGoToStep2 on its listener when its continue button is
     * pressed.
     */
    interface OnBoardingPageInteractionListener{
        fun onGoToStep2()
    }
}
