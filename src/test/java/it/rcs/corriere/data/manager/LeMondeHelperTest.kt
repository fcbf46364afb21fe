/*
 * Checks the guard in LeMondeHelper that keeps its shared dialogsAlreadyOnScreen collection. The
 * guard must not stop the dialog on a new activity after the activity holding it was destroyed
 * with the dialog still open. Two Robolectric activities play the screen before and after a
 * rotation.
 */
package it.rcs.corriere.data.manager

import android.app.Activity
import it.rcs.corriere.application.CorriereApplication
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The LeMonde access dialog of the older screens: at most one open at a time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApplication::class, sdk = [35])
class LeMondeHelperTest {

    @After
    fun tearDown() {
        // dialogsAlreadyOnScreen is static and shared across tests, so clearing it keeps one
        // test's entries from blocking the next.
        LeMondeHelper.dialogsAlreadyOnScreen.clear()
    }

    @Test
    fun aScreenDestroyedWithTheDialogOpenLetsTheNextScreenShowIt() {
        val rotated = Robolectric.buildActivity(Activity::class.java).setup()
        LeMondeHelper.showLeMondeDialog(rotated.get(), {}, {})
        // Destroyed while its dialog is still showing, without dismissing it.
        rotated.pause().stop().destroy()

        val recreated = Robolectric.buildActivity(Activity::class.java).setup().get()
        LeMondeHelper.showLeMondeDialog(recreated, {}, {})

        // The latest dialog must belong to the new activity and be showing, proving the entry left
        // by the destroyed screen did not block it.
        val shown = ShadowDialog.getLatestDialog()
        assertSame(recreated, shown.ownerActivity)
        assertTrue(shown.isShowing)
    }
}
