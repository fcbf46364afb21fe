/*
 * Starts CustomLinksActivity with a deep link in its deep_link_url extra and reads the activity it
 * starts next. A showcase link must lead to CarouselAbbonatiActivity, with the catalog and
 * parameter taken from the path. A section link must lead to MainContainerActivity with the
 * section and its campaign. Only create() is driven, so the routing has to happen in onCreate.
 * Koin is stopped after each test so the next one starts without a global context.
 */
package it.rcs.corriere.platform.blueshift

import android.content.Intent
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.home.activity.MainContainerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A Blueshift push's deep link, opened through the app's notification action screen. */
@RunWith(RobolectricTestRunner::class)
class CustomLinksActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun open(deepLink: String): Intent {
        val activity = Robolectric.buildActivity(CustomLinksActivity::class.java,
            Intent().putExtra("deep_link_url", deepLink)).create().get()
        // If onCreate started nothing, nextStartedActivity is null and the callers' extra reads
        // fail.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun showcaseLinkOpensItsCatalog() {
        // After vetrina, the first segment PromoNatale becomes catalogName and the second,
        // promo-push, becomes extraPianoParam. The scheme here is written in mixed case,
        // corappNews.
        val next = open("corappNews://vetrina/PromoNatale/promo-push")
        assertEquals(CarouselAbbonatiActivity::class.java.name, next.component?.className)
        assertEquals("PromoNatale", next.getStringExtra("catalogName"))
        assertEquals("promo-push", next.getStringExtra("extraPianoParam"))
        assertTrue(next.getBooleanExtra("fromNotification", false))
    }

    @Test
    fun sectionLinkOpensHomeOnTheSectionWithItsCampaign() {
        // Section links put the campaign first: winter-camp becomes internalCampaign, and the last
        // segment, sport, becomes the section.
        val next = open("corappNews://section/winter-camp/sport")
        assertEquals(MainContainerActivity::class.java.name, next.component?.className)
        assertEquals("sport", next.getStringExtra("section"))
        assertEquals("winter-camp", next.getStringExtra("internalCampaign"))
    }
}
