/*
 * Covers the delete-account entry in both session states within one test. First it signs in
 * through SessionData, checks that the registration view is hidden and that the entry opens
 * DeleteAccountActivity. Then it signs out, builds a new screen, and checks that the same entry
 * opens LoginActivity. tearDown also signs out, so a failed assertion cannot leave a session for
 * later tests.
 */
package it.rcs.corriere.views.settings.activity

import android.view.View
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.views.delete_account.DeleteAccountActivity
import it.rcs.corriere.views.login.activity.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older settings screen as the side menu opens it. */
@RunWith(RobolectricTestRunner::class)
class ImpostazioniActivityTest {

    @After
    fun tearDown() {
        SessionData.logout(ApplicationProvider.getApplicationContext())
        stopKoin()
    }

    @Test
    fun deleteAccountEntryOpensDeletionWhenSignedInAndLoginOtherwise() {
        SessionData.login(ApplicationProvider.getApplicationContext(), "ada@mail.example", "x", null,
            AnalyticsConstant.LoginType.STANDARD, "session-1", "1001")
        val signedIn = Robolectric.buildActivity(ImpostazioniActivity::class.java).setup().get()
        // The registration view must be hidden while a session exists.
        assertEquals(View.GONE, signedIn.findViewById<View>(R.id.registrati_view).visibility)
        signedIn.findViewById<View>(R.id.delete_account).performClick()
        assertEquals(DeleteAccountActivity::class.java.name, shadowOf(signedIn).nextStartedActivity.component?.className)

        SessionData.logout(signedIn)
        // A new activity is set up after logout instead of reusing signedIn, so the screen starts
        // with no session.
        val signedOut = Robolectric.buildActivity(ImpostazioniActivity::class.java).setup().get()
        signedOut.findViewById<View>(R.id.delete_account).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(signedOut).nextStartedActivity.component?.className)
    }
}
