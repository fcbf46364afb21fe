/*
 * Drives the games view model through the app's Koin graph. The first load takes the web app
 * address from the structure, a renderer crash sets the RENDERER_CRASH error, and a retry bumps
 * the retry counter and reloads the same address without an error.
 */
package it.rcs.corriere.feature.giochi

import it.rcs.corriere.feature.AppGraphTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The games tab: its web app's address comes from the structure's games element. */
@RunWith(RobolectricTestRunner::class)
class GiochiViewModelTest : AppGraphTest() {

    @Test
    fun theGamesTabLoadsTheStructuresAddressAndARetryAfterACrashLoadsItAgain() {
        bootstrap()
        val vm: GiochiViewModel = koinGet()
        vm.onEvent(GiochiEvent.Initialize())
        // Waits until initialization finishes before the address is checked.
        val loaded = vm.state.await { !it.isInitializing }
        assertNull(loaded.error)
        assertEquals("https://www.dailynews.example/giochi/", loaded.spaUrl)

        vm.onEvent(GiochiEvent.OnRendererCrash)
        assertEquals(GiochiError.RENDERER_CRASH, vm.state.value.error)
        vm.onEvent(GiochiEvent.OnRetry)
        // The retry is done only once the counter reads 1, initialization has finished again and
        // the crash error is cleared.
        val reloaded = vm.state.await { it.retryCounter == 1 && !it.isInitializing && it.error == null }
        assertEquals(loaded.spaUrl, reloaded.spaUrl)
    }
}
