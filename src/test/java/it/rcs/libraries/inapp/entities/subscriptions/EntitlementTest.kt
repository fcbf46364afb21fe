/*
 * Tests how Subscriptions decides entitlement from SubscriptionItem records built from JSON.
 * item() gives every record the same dates, price and device limit, and varies only pid,
 * canAccess, the forbidden code and the product field. The tests map each price type to a status
 * and split items into active and inactive.
 */
package it.rcs.libraries.inapp.entities.subscriptions

import android.app.Application
import it.rcs.libraries.inapp.entities.subscriptions.Subscriptions.EntitlementStatus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** In-app entitlement parsing: access per price type, forbidden codes and the active/inactive split. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class EntitlementTest {

    /**
     * Keys carry the "@" prefix of attribute fields. products may be one object, the default here,
     * or an array.
     */
    private fun item(pid: String, canAccess: Boolean, code: String = "", products: String = """{"prodid":"P$pid","desc":"Prod $pid"}""") =
        SubscriptionItem(JSONObject("""{"@startDate":"2026-01-01","@expirationDate":"2027-01-01","@productLength":365,
            "@fruitionType":"app","@canAccess":$canAccess,"@accessForbiddenCode":"$code","@pid":"$pid","@paidPrice":9.99,
            "@recursionStatus":"active","@deviceAccessLimit":"3","product":$products}"""))

    @Test
    fun entitlementPerPriceType() {
        // pid 10 can access, and pids 20, 30 and 40 are refused with codes 5321, 531 and 999. The
        // asserts map these to USER_ENTITLED, MAX_MOBILE_DEVICES_COUNT_EXCEEDED, DEVICE_BLOCKED
        // and USER_NOT_ENTITLED.
        val subs = Subscriptions(listOf(item("10", true), item("20", false, "5321"), item("30", false, "531"), item("40", false, "999")))
        // "0" must count as entitled even though no item has pid 0, while an unknown pid "50" is
        // not entitled.
        assertEquals(EntitlementStatus.USER_ENTITLED, subs.isUserEntitledForPriceType("0"))
        assertEquals(EntitlementStatus.USER_ENTITLED, subs.isUserEntitledForPriceType("10"))
        assertEquals(EntitlementStatus.MAX_MOBILE_DEVICES_COUNT_EXCEEDED, subs.isUserEntitledForPriceType("20"))
        assertEquals(EntitlementStatus.DEVICE_BLOCKED, subs.isUserEntitledForPriceType("30"))
        assertEquals(EntitlementStatus.USER_NOT_ENTITLED, subs.isUserEntitledForPriceType("40"))
        assertEquals(EntitlementStatus.USER_NOT_ENTITLED, subs.isUserEntitledForPriceType("50"))
        // The limit is stored as the string "3" and must come back as the Int 3.
        assertEquals(3, subs.deviceAccessLimitForPriceType("10"))
        assertTrue(subs.canAccess())
    }

    @Test
    fun inactiveCodeSplitsSubscriptionsAndRepeatedProductsCountOnce() {
        val subs = Subscriptions(listOf(
            item("10", true, products = """[{"prodid":"A","desc":"a"},{"prodid":"B","desc":""}]"""),
            item("11", true, products = """{"prodid":"A","desc":"again"}"""),
            item("20", false, "581")))
        // The item refused with "581" is the only inactive one. Items 10 and 11 share product "A",
        // and the active list must hold just one entry.
        assertEquals(listOf(1, 1), listOf(subs.activeSubscriptionsItems.size, subs.inactiveSubscriptionsItems.size))
        // With only that inactive item, no access is granted.
        assertFalse(Subscriptions(listOf(item("20", false, "581"))).canAccess())
    }
}
