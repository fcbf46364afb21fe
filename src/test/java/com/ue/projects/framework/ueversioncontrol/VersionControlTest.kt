/*
 * Parses three access rules and checks them through the version-control singleton. Each check
 * reinstalls the rules and runs a synchronous check for an app version, an OS version and a device
 * name, returning the matched rule's result or null.
 */
package com.ue.projects.framework.ueversioncontrol

import android.app.Application
import com.ue.projects.framework.ueversioncontrol.parser.VersionControlParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Version-control check of the older app start: the first rule matching device, app version and OS version decides. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class VersionControlTest {

    private val accessRules = VersionControlParser.getUEAccessRules("""[
        {"version":"<10","so":">21","device":"phone|tablet","mensaje":"update","bloqueado":true},
        {"version":"=12","so":"","device":"*","mensaje":"never"},
        {"version":">10","so":">21","device":"*","mensaje":"ok","bloqueado":false}]""")

    /**
     * The rules are set on every call because the manager is a shared singleton.
     */
    private fun check(app: Int, so: Int, device: String) = UEVersionControlManager.getInstance().run {
        setRules(accessRules)
        performSyncCheck(app, so, device, "http://unused.example/", false)
    }

    @Test
    fun firstMatchingRuleWinsWithInclusiveBounds() {
        // 10 and 21 meet "<10" and ">21", so the bounds include their limit.
        val blocked = check(10, 21, "phone")!!
        assertEquals("update", blocked.message)
        assertTrue(blocked.isBloqued)
        // tv fails the first rule's phone|tablet, so the >10 rule answers.
        assertEquals("ok", check(12, 30, "tv")!!.message)
        assertEquals("ok", check(10, 30, "tv")!!.message)
    }

    @Test
    fun noRuleMatchesOutsideBoundsOrDevices() {
        assertNull(check(9, 20, "phone"))
        assertNull(check(9, 30, "tv"))
        // A JSON object instead of an array gives null.
        assertNull(VersionControlParser.getUEAccessRules("{}"))
    }
}
