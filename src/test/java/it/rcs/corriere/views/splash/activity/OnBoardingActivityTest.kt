/*
 * Tests the onboarding and first-access screens. Each screen keeps its shown flag in
 * PersistentData, which outlives a single test, so tearDown removes both flags. Onboarding must
 * write its flag as soon as it is set up. First access is checked only after it is destroyed. The
 * middle test hosts the first onboarding page in a plain AppCompatActivity, so the fragment is
 * exercised without OnBoardingActivity.
 */
package it.rcs.corriere.views.splash.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.CorriereApp
import it.rcs.corriere.main.R
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.views.splash.fragment.OnBoardingStep1Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The older app's first-run screens: onboarding (started by the splash) and first access. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class)
class OnBoardingActivityTest {

    /**
     * A getter, so each access reads the Application of the running test; Robolectric creates a
     * new one per test.
     */
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun tearDown() {
        PersistentData.removeParam(context, OnBoardingActivity.ON_BOARDING_SHOWED)
        PersistentData.removeParam(context, FirstAccessActivity.FIRST_ACCESS_SHOWED)
        stopKoin()
    }

    @Test
    fun onboardingIsMarkedShownAndCloseOpensTheHub() {
        val controller = Robolectric.buildActivity(OnBoardingActivity::class.java).setup()
        val activity = controller.get()
        // "1" is written during setup, before any click.
        assertEquals("1", PersistentData.getParam(activity, OnBoardingActivity.ON_BOARDING_SHOWED))
        activity.findViewById<android.view.View>(R.id.text_close).performClick()
        assertEquals(MainContainerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Closing must both open the hub and finish the onboarding.
        assertTrue(activity.isFinishing)
        controller.destroy()
    }

    @Test
    fun theFirstOnboardingPageComesBackWhenTheScreenRotates() {
        // A bare host activity whose content view receives the fragment. The listener below only
        // counts calls to onGoToStep2.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        var continued = 0
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, OnBoardingStep1Fragment(object : OnBoardingActivity.OnBoardingPageInteractionListener {
                override fun onGoToStep2() { continued++ }
            }), "step1")
            .commitNow()
        controller.get().findViewById<android.view.View>(R.id.button_continue).performClick()
        assertEquals(1, continued)

        // Recreation destroys and rebuilds the activity, and the fragment manager restores the
        // fragment under its tag "step1".
        controller.recreate()
        // Runs any fragment work posted during recreation before the checks.
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("step1") is OnBoardingStep1Fragment)
        assertTrue(controller.get().findViewById<android.view.View>(R.id.button_continue).isShown)
    }

    @Test
    fun firstAccessSubscribeOpensTheCatalogAndIsMarkedShown() {
        val controller = Robolectric.buildActivity(FirstAccessActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<android.view.View>(R.id.abbonati_btn).performClick()
        assertEquals(CarouselAbbonatiActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The flag is asserted only after destroy, so the check holds wherever in the lifecycle
        // the screen writes it.
        controller.pause().stop().destroy()
        assertEquals("1", PersistentData.getParam(activity, FirstAccessActivity.FIRST_ACCESS_SHOWED))
    }
}
