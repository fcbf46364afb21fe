/*
 * Robolectric tests for UEDFPStructureContainer, a singleton loaded from a JSON document that
 * holds timing rules and, for each section, ad units with their items. The tests check sorted
 * positions, items built for a content URL, custom-type slots, configuration values, and the rule
 * that a recorded show blocks the next one until its time gap passes.
 */
package com.ue.projects.framework.dfplibrary

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPHelper
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Ad structure of the older screens: positions and items per section, custom slots, configuration and the time gap between two shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class DfpStructureContainerTest {

    /**
     * "home" has a list unit with positions 5 and 2 plus an item with no position, and an
     * interstitial with a 60 second gap. "empty" has a unit with a blank id.
     */
    private val json = """{"times":{"time_gap":60,"delay":0,"global_app_time_gap":0},"sections":[
        {"id":"home","adunits":[
            {"id":"banner_list","adunitid_android":"/1/home","aditems":[{"position":5},{"position":2},{}]},
            {"id":"interstitial","adunitid_android":"/1/inter","aditems":[{"position":0,"time_gap":60}]}]},
        {"id":"empty","adunits":[{"id":"banner","adunitid_android":""}]}]}"""

    /**
     * JUnit builds a new instance for each test, so the shared singleton is reloaded from this
     * document every time.
     */
    private val container = UEDFPStructureContainer.getInstance().apply {
        createDFPStructureFromJson(RuntimeEnvironment.getApplication(), json)
    }

    @Test
    fun positionsItemsAndCustomSlotsPerSection() {
        assertTrue(container.isDFPStructureAvailable)
        // Positions are expected sorted, 2 then 5, and the item with no position is left out.
        assertArrayEquals(arrayOf(2, 5), container.getPositionsList("home", *UEDFPHelper.TYPE_LIST_ARRAY))
        val items = container.getUEAdItemsList("home", "https://news.example/a", "banner_list")
        assertEquals(listOf(2, 5), items.map { it.position })
        assertTrue(items.all { it.contentUrl == "https://news.example/a" && it.section == "home" })
        assertTrue(container.hasCustomPosition("home", "banner_list"))
        // One custom-type item is expected at index 0, with position -1, and none at index 1.
        assertEquals(-1, container.getUEAdItemCustomTypeList("home", 0)!!.position)
        assertNull(container.getUEAdItemCustomTypeList("home", 1))
        // A section whose only unit has a blank id yields no positions.
        assertEquals(0, container.getPositionsList("empty").size)
        assertNull(container.getConfigurationValue("swipeInterstitial"))
    }

    @Test
    fun anAdShownWaitsItsTimeGapAndAFailedShowDoesNot() {
        val context = RuntimeEnvironment.getApplication()
        val inter = container.getAdUnit("home", "interstitial")!!.getItem(0)
        assertTrue(container.hasToShowAds(context, "home", inter))
        // After a recorded show, the 60 second gap blocks the next one until resetLastShowMedia
        // clears it.
        container.setLastShowMedia(context, "home", inter)
        assertFalse(container.hasToShowAds(context, "home", inter))
        container.resetLastShowMedia(context, "home", inter)
        assertTrue(container.hasToShowAds(context, "home", inter))
    }

    @Test
    fun anAndroidDocumentWithoutAdUnitNamesStillLoads() {
        // A document with only a config block and no ad units still loads, and its values can be
        // read.
        container.createDFPAndroidStructureFromJson(RuntimeEnvironment.getApplication(), """{"config":{"swipeInterstitial":"3"}}""")
        assertEquals("3", container.getConfigurationValue("swipeInterstitial"))
    }
}
